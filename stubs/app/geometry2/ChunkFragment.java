// Stand-in for the host engine's loaded chunk: a chunk of a world at one chunk position, with the entities standing in it.
package app.geometry2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import aac.spectrum.BlockState;
import app.curve15.Kind;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.codec2.Resolver;
import app.curve3.BlockEntityBase;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;
import app.geometry.Grid;
import app.math.InterpolationSearch;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.Bounds;
import app2.Direction;
import app6.ChunkAccess;
import app7.Bounds2;

public class ChunkFragment extends ChunkAccess {

    public final World world;
    private final Bounds2 pos;
    private final List<Entity> entities = new ArrayList<>();

    /** Whether the chunk is loaded in its world. */
    public boolean loaded;

    /** Whether the chunk changed since it was last saved. */
    public boolean unsaved;

    private final Map<Long, Integer> light = new HashMap<>();
    private Resolver parent;

    /** A chunk of the world at the chunk position; biomes, when they are a biome lookup, become its biomes. */
    public ChunkFragment(World world, Bounds2 pos, Object biomes) {
        super(pos.x, pos.z);
        this.world = world;
        this.pos = pos;
        if (biomes instanceof Grid) {
            setUpgradeData((Grid) biomes);
        }
    }

    public ChunkFragment(World world, Bounds2 pos) {
        this(world, pos, null);
    }

    public Bounds2 getPos() {
        return pos;
    }

    /** The key of the chunk's position. */
    public long key() {
        return pos.toLong();
    }

    public Bounds2 getPosition() {
        return pos;
    }

    public Bounds2 getBounds() {
        return pos;
    }

    public app.path.SpatialIndex getLayer(Kind kind) {
        return getHeightmap(kind);
    }

    // Blocks, block entities and fluids, under the names the chunk kinds use

    /** The chunk's own state at the position; where it holds none, the state its world holds there. */
    @Override
    public BlockState toEntry(app.pathing.BlockPos position) {
        BlockState own = super.toEntry(position);
        return own.isAir() ? world.getBlockState(position) : own;
    }

    public BlockState findChild(PackedVec3i position) {
        return toEntry(position);
    }

    public BlockState setState(PackedVec3i position, BlockState state, boolean moved) {
        unsaved = true;
        return setBlockState(position, state, moved);
    }

    public Bounds createResult(PackedVec3i position) {
        return boundsOf(position);
    }

    public BlockEntityBase getReader(PackedVec3i position, Direction creation) {
        return nearest(position);
    }

    public void accept(BlockEntityBase blockEntity) {
        acceptAt(blockEntity.worldPosition, blockEntity);
    }

    public void acceptAt(PackedVec3i position, BlockEntityBase blockEntity) {
        setBlockEntity(position, blockEntity);
    }

    public void clearChildren(PackedVec3i position) {
        setBlockEntity(position, null);
    }

    /** Whether any block stands between the two heights. */
    public boolean isInRange(int minY, int maxY) {
        return hasBlocksInRange(minY, maxY);
    }

    public void reset() {
        unsaved = true;
    }

    /** Whether the chunk is loaded in its world. */
    public boolean isValid() {
        return loaded;
    }

    /** The light the block at the position gives off, as setLight stored it; 0 where none was set. */
    public int getSize(PackedVec3i position) {
        return light.getOrDefault(position.asLong(), 0);
    }

    /** What resolves the chunk's references, as setParent stored it. */
    public Resolver getParent() {
        return parent;
    }

    // Entities

    public void remove(Entity entity) {
        entities.remove(entity);
    }

    public void onRemoved(Entity entity) {
        entities.remove(entity);
    }

    /** Takes the entity away from this chunk; the index is the section it stood in. */
    public void setIndex(Entity entity, int section) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return entities;
    }

    private static boolean inside(Entity e, BoundingBox box) {
        return e.getX() >= box.minX && e.getX() <= box.maxX && e.getY() >= box.minY && e.getY() <= box.maxY
            && e.getZ() >= box.minZ && e.getZ() <= box.maxZ;
    }

    /** Adds to out every entity but except that stands in the box and passes the filter. */
    public void collect(Entity except, BoundingBox box, List<Entity> out, Predicate<? super Entity> filter) {
        for (Entity e : entities) {
            if (e != except && inside(e, box) && (filter == null || filter.test(e))) {
                out.add(e);
            }
        }
    }

    /** Adds to out every entity of the type that stands in the box and passes the filter. */
    public <T extends Entity> void collectOfType(Class<? extends T> type, BoundingBox box, List<T> out, Predicate<? super T> filter) {
        for (Entity e : entities) {
            if (type.isInstance(e) && inside(e, box)) {
                T t = type.cast(e);
                if (filter == null || filter.test(t)) {
                    out.add(t);
                }
            }
        }
    }

    /** Without a walk of its own the chunk hands the whole sample table over at once. */
    public void computeSplit(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
