package ai.memory.goal;

import app.curve20.World;
import chunk.ChunkResult;
import curve4.SamplerConfig;

/**
 * A result that the mobs working on it keep up to date: it remembers the last mob that updated it
 * and the world it did so in, and whether it is complete.
 */
public class TrackedResult extends ChunkResult {

    private SamplerConfig tracker;

    private World world;

    private boolean complete;

    /** The mob updates the result from where it stands in the world. */
    public void update(SamplerConfig mob, World world) {
        this.tracker = mob;
        this.world = world;
    }

    public SamplerConfig getTracker() {
        return tracker;
    }

    public World getWorld() {
        return world;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
