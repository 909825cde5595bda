/*
 * Models one connecting block at a position and the neighbour positions its connection type links
 * it to, and rewrites that connection from the surrounding blocks. The constructor reads the
 * block's connection property and fills the node list. resolve probes the four horizontal
 * neighbours through temporary child builders and picks a straight, corner or ascending
 * connection. It writes that connection into the world and lets each linked neighbour with room
 * reshape itself toward this block through attachChild. Neighbour lookups accept a matching block
 * one level above or below, and links are compared by x and z only. interpolate is a separate pass
 * that walks the shared sample table in windows and hands each one to InterpolationSearch.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nullable;

import app.pathing.PackedVec3i;

import app.curve20.World;

import app.audio.resample2.AbstractConnectingBlock;

import app2.Direction;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import model.Directions;
import app.math.ConnectionType;

public class PathBuilder {

    private final World graph;
    private final PackedVec3i vertex;
    /**
     * Positions this block links to; buildNodes fills them, removeStale prunes them and
     * attachChild adds to them.
     */
    private final List<PackedVec3i> nodes = Lists.newArrayList();
    private final AbstractConnectingBlock relations;
    private BlockState state;
    /**
     * When true the corner rules in resolve and attachChild are skipped, though a corner passed to
     * resolve as targetState can still be used.
     */
    private final boolean closed;

    public PathBuilder(World level, PackedVec3i pos, BlockState access) {
        graph = level;
        vertex = pos;
        state = access;
        // The block must be an AbstractConnectingBlock, otherwise this cast throws
        // ClassCastException.
        relations = (AbstractConnectingBlock) access.getBlock();

        ConnectionType type = access.getConnectionType(relations.getConnectionProperty());
        closed = relations.isWaterlogged();

        // Only fills the node list; the constructor writes nothing to the world, so builders can
        // be created as probes.
        buildNodes(type);
    }

    public List<PackedVec3i> getNodes() {
        return nodes;
    }

    // Replaces the node list with the neighbour positions the given connection links to.
    private void buildNodes(ConnectionType type) {
        nodes.clear();

        switch (type) {
            case NORTH_SOUTH:
                nodes.add(vertex.north());
                nodes.add(vertex.south());
                break;
            case EAST_WEST:
                nodes.add(vertex.east());
                nodes.add(vertex.west());
                break;
            case ASCENDING_WEST:
                nodes.add(vertex.east());
                nodes.add(vertex.west().up());
                break;
            case ASCENDING_EAST:
                nodes.add(vertex.east().up());
                nodes.add(vertex.west());
                break;
            case ASCENDING_NORTH:
                nodes.add(vertex.north().up());
                nodes.add(vertex.south());
                break;
            case ASCENDING_SOUTH:
                nodes.add(vertex.north());
                nodes.add(vertex.south().up());
                break;
            case SOUTH_WEST:
                nodes.add(vertex.west());
                nodes.add(vertex.south());
                break;
            case SOUTH_EAST:
                nodes.add(vertex.east());
                nodes.add(vertex.south());
                break;
            case NORTH_EAST:
                nodes.add(vertex.east());
                nodes.add(vertex.north());
                break;
            case NORTH_WEST:
                nodes.add(vertex.west());
                nodes.add(vertex.north());
                break;
            // Any other connection type leaves the list empty.
            default:
                break;
        }
    }

    /**
     * Keeps only links that point back: each node becomes the neighbour's actual position, which
     * may be one level up or down, when that neighbour links to this block's column, and is
     * removed otherwise.
     */
    private void removeStale() {
        for (int i = 0; i < nodes.size(); i++) {
            var child = createChild(nodes.get(i));

            if (child != null && child.isDuplicate(this)) {
                nodes.set(i, child.vertex);
                continue;
            }

            // The post-decrement keeps i on the same index so the element shifted into it is
            // checked next.
            nodes.remove(i--);
        }
    }

    /**
     * A position counts when a connecting block sits there or directly above or below it.
     */
    private boolean isAdjacent(PackedVec3i pos) {
        return AbstractConnectingBlock.isConnectable(graph, pos)
                || AbstractConnectingBlock.isConnectable(graph, pos.up())
                || AbstractConnectingBlock.isConnectable(graph, pos.down());
    }

    /**
     * Returns a builder for the first connecting block found at pos, then above it, then below it,
     * or null when none of the three holds one; e.g. a slope rising from this block is found at
     * pos.up().
     */
    @Nullable
    private PathBuilder createChild(PackedVec3i pos) {
        var state = graph.getBlockState(pos);

        if (AbstractConnectingBlock.isConnectable(state))
            return new PathBuilder(graph, pos, state);

        var above = pos.up();
        state = graph.getBlockState(above);

        if (AbstractConnectingBlock.isConnectable(state))
            return new PathBuilder(graph, above, state);

        var below = pos.down();
        state = graph.getBlockState(below);

        if (AbstractConnectingBlock.isConnectable(state))
            return new PathBuilder(graph, below, state);

        return null;
    }

    private boolean isDuplicate(PathBuilder other) {
        return isDuplicate(other.vertex);
    }

    /**
     * Compares x and z only, so a node one level above or below other still counts as a link to
     * it.
     */
    private boolean isDuplicate(PackedVec3i other) {
        for (int i = 0; i < nodes.size(); i++) {
            var node = nodes.get(i);

            if (node.getX() != other.getX() || node.getZ() != other.getZ())
                continue;

            return true;
        }

        return false;
    }

    public int countReachable() {
        int count = 0;

        for (Direction dir : Directions.ALL) {
            if (isAdjacent(vertex.offset(dir)))
                count++;
        }

        return count;
    }

    /**
     * True when this block already links to child's column, or when it does not have exactly two
     * links and so can take another.
     */
    private boolean isSettled(PathBuilder child) {
        return isDuplicate(child) || nodes.size() != 2;
    }

    /**
     * Adds child as a link, then picks the connection from which horizontal neighbours are now
     * linked; unlike resolve it does not rebuild the node list from the chosen type.
     */
    private void attachChild(PathBuilder child) {
        nodes.add(child.vertex);

        var N = vertex.north();
        var S = vertex.south();
        var E = vertex.east();
        var W = vertex.west();

        var localN = isDuplicate(N);
        var localS = isDuplicate(S);
        var localE = isDuplicate(E);
        var localW = isDuplicate(W);

        ConnectionType state = null;

        if (localN || localS) state = ConnectionType.NORTH_SOUTH;
        // Tested after north-south, so with links on both axes east-west wins unless a corner rule
        // below applies.
        if (localE || localW) state = ConnectionType.EAST_WEST;

        if (!closed) {
            if (localS && localW && !localN && !localE) state = ConnectionType.SOUTH_WEST;
            if (localS && localE && !localN && !localW) state = ConnectionType.SOUTH_EAST;
            if (localN && localE && !localS && !localW) state = ConnectionType.NORTH_EAST;
            if (localN && localW && !localS && !localE) state = ConnectionType.NORTH_WEST;
        }

        // When both raised neighbours qualify the later test wins: south over north here, east
        // over west below.
        if (state == ConnectionType.NORTH_SOUTH) {
            if (AbstractConnectingBlock.isConnectable(graph, N.up())) state = ConnectionType.ASCENDING_NORTH;
            if (AbstractConnectingBlock.isConnectable(graph, S.up())) state = ConnectionType.ASCENDING_SOUTH;
        }

        if (state == ConnectionType.EAST_WEST) {
            if (AbstractConnectingBlock.isConnectable(graph, W.up())) state = ConnectionType.ASCENDING_WEST;
            if (AbstractConnectingBlock.isConnectable(graph, E.up())) state = ConnectionType.ASCENDING_EAST;
        }

        if (state == null) state = ConnectionType.NORTH_SOUTH;

        this.state = this.state.withConnection(relations.getConnectionProperty(), state);
        // Writes with flag value 3; no further neighbours are visited from here.
        graph.setBlockState(vertex, this.state, 3);
    }

    /**
     * Probes the neighbour at pos: after pruning its one-sided links, it can connect when it
     * already links back or has a free slot.
     */
    private boolean canConnect(PackedVec3i pos) {
        var child = createChild(pos);

        if (child != null) {
            child.removeStale();
            return child.isSettled(this);
        }

        return false;
    }

    /**
     * targetState is used when neighbours qualify on both axes without forming a single corner, or
     * when none qualify; isClosed decides which corner wins a tie.
     */
    public PathBuilder resolve(boolean isClosed, boolean force, ConnectionType targetState) {
        var N = vertex.north();
        var S = vertex.south();
        var E = vertex.east();
        var W = vertex.west();

        var localN = canConnect(N);
        var localS = canConnect(S);
        var localE = canConnect(E);
        var localW = canConnect(W);

        var hasNS = localN || localS;
        var hasEW = localE || localW;

        ConnectionType state = null;

        // Straight only when every usable neighbour lies on one axis; e.g. north and south usable
        // with east and west not gives NORTH_SOUTH.
        if (hasNS && !hasEW) state = ConnectionType.NORTH_SOUTH;
        if (hasEW && !hasNS) state = ConnectionType.EAST_WEST;

        var nsWest = localS && localW;
        var nsEast = localS && localE;
        var nwEast = localN && localE;
        var nwWest = localN && localW;

        // A corner needs exactly its two neighbours; e.g. south and west usable with north and
        // east not gives SOUTH_WEST.
        if (!closed) {
            if (nsWest && !localN && !localE) state = ConnectionType.SOUTH_WEST;
            if (nsEast && !localN && !localW) state = ConnectionType.SOUTH_EAST;
            if (nwEast && !localS && !localW) state = ConnectionType.NORTH_EAST;
            if (nwWest && !localS && !localE) state = ConnectionType.NORTH_WEST;
        }

        if (state == null) {
            if (hasNS && hasEW)
                state = targetState;

            else if (hasNS)
                state = ConnectionType.NORTH_SOUTH;
            else if (hasEW)
                state = ConnectionType.EAST_WEST;

            // Later assignments win, so with all four neighbours usable the result is SOUTH_WEST
            // when isClosed is false and NORTH_EAST when it is true.
            if (!closed) {
                if (!isClosed) {
                    if (nwEast) state = ConnectionType.NORTH_EAST;
                    if (nwWest) state = ConnectionType.NORTH_WEST;
                    if (nsEast) state = ConnectionType.SOUTH_EAST;
                    if (nsWest) state = ConnectionType.SOUTH_WEST;
                }

                else {
                    if (nsWest) state = ConnectionType.SOUTH_WEST;
                    if (nsEast) state = ConnectionType.SOUTH_EAST;
                    if (nwWest) state = ConnectionType.NORTH_WEST;
                    if (nwEast) state = ConnectionType.NORTH_EAST;
                }
            }
        }

        if (state == ConnectionType.NORTH_SOUTH) {
            if (AbstractConnectingBlock.isConnectable(graph, N.up())) state = ConnectionType.ASCENDING_NORTH;
            if (AbstractConnectingBlock.isConnectable(graph, S.up())) state = ConnectionType.ASCENDING_SOUTH;
        }

        if (state == ConnectionType.EAST_WEST) {
            if (AbstractConnectingBlock.isConnectable(graph, W.up())) state = ConnectionType.ASCENDING_WEST;
            if (AbstractConnectingBlock.isConnectable(graph, E.up())) state = ConnectionType.ASCENDING_EAST;
        }

        // Covers the case where no neighbour qualifies, since the corner flags are then all false.
        if (state == null) state = targetState;

        // Rebuilds the links from the chosen type, so the neighbour updates below follow the new
        // connection.
        buildNodes(state);
        this.state = this.state.withConnection(relations.getConnectionProperty(), state);

        // Neighbours are updated only when the state is written, that is when force is set or the
        // world's state differs by the != check, which stops repeated calls from spreading
        // outward.
        if (force || graph.getBlockState(vertex) != this.state) {
            graph.setBlockState(vertex, this.state, 3);

            for (int i = 0; i < nodes.size(); i++) {
                var child = createChild(nodes.get(i));

                if (child != null) {
                    child.removeStale();

                    // A neighbour that links back or still has room is reshaped to include this
                    // block.
                    if (child.isSettled(this))
                        child.attachChild(this);
                }
            }
        }

        return this;
    }

    public BlockState getState() {
        return state;
    }

    /**
     * Walks SampleTable.points in consecutive windows from start to end, passing each to
     * InterpolationSearch; the phase sets the window rule and the mode sets the value passed.
     */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the builder and sampler over in one call and skips the window
        // walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // First table point, the reference level for windows outside the ACTIVE phase.
        double pf = SampleTable.points[0];

        Profiler.mark();

        do {
            double tf = 0.0;
            double value;
            int p;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tf sits tolerance thousandths below pf; e.g. pf 10.0 and tolerance 5.0 give
                // 9.995.
                tf = pf - InterpolationSearch.tolerance * 0.001;

                // Skip ahead while the following sample stays below the first one.
                for (p = start; p < count - 1; p++) {
                    if (!(SampleTable.points[p + 1] < pf))
                        break;
                }

                value = pf;
            } else {
                // The ACTIVE window spans floor(tolerance) samples; e.g. tolerance 3.7 and start 4
                // give p = 6, covering samples 4 to 6.
                p = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];

                if (p < count)
                    tf = SampleTable.points[p];
            }

            int end = p;
            boolean matched = false;

            // Windows ending past the table are not passed on, but start still advances so the
            // loop finishes.
            if (end < count) {
                // CURRENT keeps value, START uses tf, and any other mode takes the midpoint; e.g.
                // value 2.0 and tf 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START)
                        value = tf;
                    else
                        value = 0.5 * (tf + value);
                }

                // In the PENDING phase, a window counts as matched when its first sample lies
                // below the first table point; start advances past the window when it is matched or
                // the phase is ACTIVE, and one sample on otherwise.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < pf)
                    matched = true;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                    InterpolationSearch.wrap(sampler, value, start, end);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
            }

            if (InterpolationSearch.phase == Phase.ACTIVE || matched)
                start = end + 1;
            else
                start++;
        } while (start <= count - 1);
    }
}
