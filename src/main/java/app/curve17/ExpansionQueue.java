package app.curve17;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.mutable.MutableObject;

import ai.patrol.ChunkGenerator;
import app.ai.goal.Kind;
import app.audio.resample2.NodeFactory;
import app.curve.fit.PathNode;
import app.curve11.Context2;
import app.curve11.FillRule;
import app.curve14.VoxelShape;
import app.curve3.RegionOps;
import app.geom.BoundingBox;
import app.geometry2.Entry;
import app.pathing.PackedVec3i;
import app.render3.SampleSource;
import app.render3.SampleSource.Connector;
import app.sampling.PathFinder;
import app.search.BlockSetter;

/**
 * The pieces still to expand when a structure grows from its pool pieces (app.sampling.PathFinder),
 * breadth first: each connector of a piece takes an element of its pool, turned so that one of the
 * element's connectors faces it from the block in front, and placed where its box fits into the
 * free space left; pieces deeper than the queue's depth are not expanded.
 */
public class ExpansionQueue {

    private final int maxDepth;
    private final NodeFactory factory;
    private final Context2 templates;
    private final List<? super PathNode> out;
    private final Random random;
    private final Deque<Entry> entries = new ArrayDeque<>();

    /** The generator and the last argument (the callers give none) are not read: pieces keep the height they join at. */
    public ExpansionQueue(int maxDepth, NodeFactory factory, ChunkGenerator generator, Context2 templates,
            List<? super PathNode> out, Random random, Object unused) {
        this.maxDepth = maxDepth;
        this.factory = factory;
        this.templates = templates;
        this.out = out;
        this.random = random;
    }

    public static Deque<Entry> deque(ExpansionQueue queue) {
        return queue.entries;
    }

    /**
     * Joins a piece to each connector of the node at the given depth, within the free space (the
     * node's own box is taken out of it first); with verify false a piece is placed whether it fits
     * or not. Each piece placed is added to the output and queued one level deeper.
     */
    @SuppressWarnings("unchecked")
    public static void expand(ExpansionQueue queue, PathNode node, MutableObject<?> free, int top, int depth,
            boolean verify) {
        MutableObject<VoxelShape> space = (MutableObject<VoxelShape>) free;
        space.setValue(RegionOps.mergeWith(space.getValue(), shapeOf(node.bounds()), FillRule.NON_ZERO));
        if (depth >= queue.maxDepth) {
            return;
        }
        for (Connector connector : node.getElement().connectors(node.getPos(), node.getRotation())) {
            PackedVec3i front = connector.pos.offset(connector.facing);
            queue.join(node, connector, front, space, top, depth, verify);
        }
    }

    private void join(PathNode node, Connector connector, PackedVec3i front, MutableObject<VoxelShape> space, int top, int depth,
            boolean verify) {
        List<Kind> rotations = new ArrayList<>(Arrays.asList(Kind.values()));
        for (SampleSource element : PathFinder.DEFAULT_POS.select(connector.pool).shuffled(random)) {
            Collections.shuffle(rotations, random);
            for (Kind rotation : rotations) {
                for (Connector own : element.connectors(PackedVec3i.ZERO, rotation)) {
                    if (own.facing != connector.facing.getOpposite()) {
                        continue;
                    }
                    PackedVec3i corner = front.subtract(own.pos);
                    BlockSetter box = element.pickOffset(templates, corner, rotation);
                    VoxelShape shape = shapeOf(box);
                    if (verify && !RegionOps.mergeWith(shape, space.getValue(), FillRule.NON_ZERO).isEmpty()) {
                        continue;
                    }
                    PathNode piece = factory.create(templates, element, corner, element.range(), rotation, box);
                    space.setValue(RegionOps.mergeWith(space.getValue(), shape, FillRule.NON_ZERO));
                    out.add(piece);
                    entries.addLast(new Entry(piece, space, top, depth + 1, node));
                    return;
                }
            }
        }
    }

    private static VoxelShape shapeOf(BlockSetter box) {
        return RegionOps.boxOf(BoundingBox.clipTo(box));
    }
}
