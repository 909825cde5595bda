package curve15;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Kind;
import app.audio.resample.Cell;
import app.pathing.HeightmapType;
import app.pathing.PackedVec3i;
import app10.Params;
import app11.Builder2;
import shapes.Phase5;

/**
 * One piece of a structure of scattered pieces: a template placed with its corner at a position,
 * turned and mirrored around a pivot, set into the world in a phase with its settings.
 */
public class Individual {

    private final PackedVec3i min;
    private final Phase5 phase;
    private final Params params;
    private final ResourceLocation location;
    private final Builder2 template;
    private final Kind rotation;
    private final Cell mirror;
    private final PackedVec3i pivot;

    public Individual(PackedVec3i min, Phase5 phase, Params params, ResourceLocation location, Builder2 template,
        Kind rotation, Cell mirror, PackedVec3i pivot) {
        this.min = min;
        this.phase = phase;
        this.params = params;
        this.location = location;
        this.template = template;
        this.rotation = rotation;
        this.mirror = mirror;
        this.pivot = pivot;
    }

    /** The surface a piece of the phase is measured from: the sea floor for SIXTH, else the top block. */
    public static HeightmapType weight(Phase5 phase) {
        return phase == Phase5.SIXTH ? HeightmapType.OCEAN_FLOOR : HeightmapType.WORLD_SURFACE;
    }

    public PackedVec3i getMin() {
        return min;
    }

    public Phase5 getPhase() {
        return phase;
    }

    public Params getParams() {
        return params;
    }
}
