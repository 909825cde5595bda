// Stand-in for the host engine's structure manager that world generation hands to features beside the level.
package app.curve7;

public class World2 {
}
