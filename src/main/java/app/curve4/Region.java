package app.curve4;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import aac.spectrum.RoomPieceStart;
import app.audio.resample.ChunkGenerator;
import app.curve.fit.Anchor2;
import app.pathing.FeatureDescriptor;

/**
 * The first room of a generated layout. It keeps what the rooms added after it share: the room
 * types still to pick from on the main and on the second door, the type picked last (so that it
 * is not picked twice in a row) and every room placed from it. It is the start room, built at
 * (x, 64, z) facing a random way, whose tick attaches the first rooms; the main door picks from
 * the generator's primary room types and the second door from its secondary ones, each type
 * with none of its rooms placed yet.
 */
public class Region extends RoomPieceStart {

    /** The room type picked last; a type that does not allow overlap is not picked twice in a row. */
    public FeatureDescriptor lastCandidate;

    /** The room types to pick from on the main door. */
    public final List<FeatureDescriptor> candidatesMain = new ArrayList<>();

    /** The room types to pick from on the second door. */
    public final List<FeatureDescriptor> candidatesAlt = new ArrayList<>();

    /** Every room placed from this one, in the order it was placed. */
    public final List<Anchor2> placed = new ArrayList<>();

    public Region(Random random, int x, int z) {
        super(random, x, z);
        for (FeatureDescriptor type : ChunkGenerator.getPrimaryDescriptors()) {
            type.used = 0;
            candidatesMain.add(type);
        }
        for (FeatureDescriptor type : ChunkGenerator.getSecondaryDescriptors()) {
            type.used = 0;
            candidatesAlt.add(type);
        }
    }
}
