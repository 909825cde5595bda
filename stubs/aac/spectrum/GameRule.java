// Stand-in for the host engine's game rules.
package aac.spectrum;

public class GameRule {
}
