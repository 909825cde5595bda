// Stand-in for the host engine's spawn phase.
package app.math;

public class SpawnPhase {
}
