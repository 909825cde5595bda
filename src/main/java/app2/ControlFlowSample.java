package app2;

/**
 * What a particle's public constructor is handed beside its world, place and colour. The drip
 * particle keeps nothing of it: it only chooses which constructor runs.
 */
public interface ControlFlowSample {
}
