package ai.memory;

/**
 * The marker that the public constructor of a spell goal (app.math.CurveRenderer) takes beside its
 * owner, so that it can be told from the private one; it holds nothing and callers pass null.
 */
public final class SpawnConfig {

	private SpawnConfig() {
	}
}
