// Stand-in for the host engine's block position, as position rule tests take it; app.pathing.BlockPos implements it.
package app.curve20;

public interface Position {
}
