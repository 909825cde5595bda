// Stand-in for the host engine's server-side level: the world as the server runs it, with its players, points of interest, structures, raids and the other levels of the server.
package app.search2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;
import app.ai.goal.NavOptions;
import app.curve10.MutableBlockPos;
import app.curve15.Kind;
import app.curve18.Vec3;
import app.curve20.World;
import app.geom.BoundingBox;
import app.geom.CacheKey;
import app.geometry2.ChunkFragment;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.render.ChildChoice;
import app.render.Entity;
import app.render2.AbstractCurveFiller;
import app.render3.Predicate2;
import app.search.Candidates;
import app4.BaseFeature;
import app7.Bounds2;

public class Context2 extends Level4 {

    /** Every server level made, in the order made: the server's lookup finds the last one in a dimension. */
    private static final List<Context2> LEVELS = new ArrayList<>();

    private final Points points = new Points();

    /** Structures by the feature that made them, each with where it starts. */
    private final Map<Object, List<PackedVec3i>> structures = new HashMap<>();

    private final Raids raids = new Raids();

    private boolean thundering;

    /** The flower features of the level's biome, which bone meal on grass may place. */
    @SuppressWarnings("rawtypes")
    private final List<ChildChoice> flowerFeatures = new ArrayList<>();

    private final ChunkSource chunkSource = new ChunkSource();

    public Context2() {
        LEVELS.add(this);
    }

    /** Moves the level to another dimension, where the server's lookup finds it from then on. */
    @Override
    public void setDimension(app.curve19.MutableBlockPos<World> dimension) {
        LEVELS.remove(this);
        super.setDimension(dimension);
        LEVELS.add(this);
    }

    /** The level itself, as a world-generation region hands it on. */
    public Context2 getLevel() {
        return this;
    }

    /** The key of the dimension the level is. */
    public Object getScope() {
        return getDimension();
    }

    public long now() {
        return getTime();
    }

    /** The memory under which a mob's brain notes when it gave up the spot it remembered. */
    public app.math.Keys<Object> startKey() {
        return app.math.Keys.GAVE_UP;
    }

    /** The value that memory takes: the game time now. */
    public Object endKey() {
        return now();
    }

    public World.Rules getRules() {
        return getGameRules();
    }

    /** The game rules, under the name the visitor spawner reads them by. */
    public World.Rules getAbilities() {
        return getGameRules();
    }

    public CollisionType getCollisionType() {
        return getDifficulty();
    }

    /** Night: the time of day is past dusk and before dawn. */
    public boolean isDarkEnough() {
        long day = getLevelData().getTime() % 24000L;
        return day >= 13000L && day < 23000L;
    }

    /** Whether it rains. */
    public boolean isEnabled() {
        return getLevelData().isRaining();
    }

    /** Whether it thunders. */
    public boolean isActive() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public MutableBlockPos newMutablePos() {
        return new MutableBlockPos();
    }

    public boolean isLoaded(PackedVec3i pos) {
        return isChunkLoaded(pos);
    }

    /** Whether every chunk the box touches is loaded. */
    public boolean isAreaLoaded(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        for (int x = minX >> 4; x <= maxX >> 4; x++) {
            for (int z = minZ >> 4; z <= maxZ >> 4; z++) {
                if (!isChunkLoaded(new PackedVec3i(x << 4, minY, z << 4))) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isBoxClear(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return isAreaLoaded(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public BlockState getAccess(PackedVec3i pos) {
        return getBlockState(pos);
    }

    public boolean isEmpty(PackedVec3i pos) {
        return getBlockState(pos).isEmpty();
    }

    public boolean setState(PackedVec3i pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean setState(PackedVec3i pos, BlockState state, int flags) {
        return setBlock(pos, state, flags);
    }

    public boolean setBlockAndUpdate(PackedVec3i pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public boolean destroyBlock(PackedVec3i pos, boolean drop) {
        return setPowered(pos, false);
    }

    public boolean markDirty(BlockPos pos, boolean moving) {
        return setPowered(new PackedVec3i(pos.getX(), pos.getY(), pos.getZ()), moving);
    }

    public int getBrightness(BlockPos pos, int dimming) {
        return getRawBrightness(pos, dimming);
    }

    public int count(PackedVec3i pos, int dimming) {
        return getRawBrightness(pos, dimming);
    }

    public int getLevel(PackedVec3i pos) {
        return getRawBrightness(pos, 0);
    }

    /** The block above the topmost block of the column that counts for the heightmap type. */
    public BlockPos countNearby(Kind type, PackedVec3i pos) {
        Predicate<BlockState> counts = type.createFilter();
        for (int y = World.MAX_Y - 1; y >= World.MIN_Y; y--) {
            if (counts.test(getBlockState(new BlockPos(pos.getX(), y, pos.getZ())))) {
                return new BlockPos(pos.getX(), y + 1, pos.getZ());
            }
        }
        return new BlockPos(pos.getX(), World.MIN_Y, pos.getZ());
    }

    /** Sends count particles to the clients; each is spread by the offsets and moves at the speed. */
    public int sendParticles(Object particle, double x, double y, double z, int count, double dx, double dy, double dz,
            double speed) {
        for (int i = 0; i < count; i++) {
            spawnParticle(particle, x, y, z, dx * speed, dy * speed, dz * speed);
        }
        return count;
    }

    /** The entity with the UUID among the level's entities, or null where there is none. */
    public Entity getEntity(UUID uuid) {
        for (Object entity : getAllEntities()) {
            if (entity instanceof Entity && uuid.equals(((Entity) entity).getUuid())) {
                return (Entity) entity;
            }
        }
        return null;
    }

    /** The entities of the class within the box that pass the filter. */
    public <T> List<T> findEntities(Class<T> type, BoundingBox box, Predicate<? super T> filter) {
        return getEntitiesOfClass(type, box, filter);
    }

    /** The entities of the type within the box that pass the filter. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findEntities(EntityType<T> type, BoundingBox box, Predicate<? super T> filter) {
        return (List<T>) getEntitiesOfClass(Entity.class, box, e -> e.getType() == type && filter.test((T) e));
    }

    public BlockState entryAt(PackedVec3i pos) {
        return getBlockState(pos);
    }

    /** Whether the block at the position lets an entity pass: it is empty. */
    public boolean canPass(BlockPos pos) {
        return getBlockState(pos).isEmpty();
    }

    /** Whether the fluid at the position is water. */
    public boolean isWaterAt(PackedVec3i pos) {
        return boundsOf(pos).is(app.codec.Material.WATER);
    }

    /** The key of the level's dimension, under another name callers use for it. */
    public app.curve19.MutableBlockPos<World> getMutablePos() {
        return getDimension();
    }

    /** The key of the level's dimension, under another name callers use for it. */
    public app.curve19.MutableBlockPos<World> getTick() {
        return getDimension();
    }

    /** The chunk that holds the position: the loaded one, else one not loaded into the level. */
    public ChunkFragment chunkAt(PackedVec3i pos) {
        int chunkX = pos.getX() >> 4, chunkZ = pos.getZ() >> 4;
        return hasChunk(chunkX, chunkZ) ? getChunk(chunkX, chunkZ) : new ChunkFragment(this, new Bounds2(chunkX, chunkZ));
    }

    /** The biome at the position: the world's biome. */
    public BaseFeature getRegion(PackedVec3i pos) {
        return fallbackFeature(pos.getX(), pos.getY(), pos.getZ());
    }

    public void addFlowerFeature(ChildChoice<?, ?> feature) {
        flowerFeatures.add(feature);
    }

    /** The generation settings of the biome at the position, whose features are its flower features. */
    public Features featuresAt(PackedVec3i pos) {
        return new Features(flowerFeatures);
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public Points getPointRegistry() {
        return points;
    }

    /**
     * How many sections the position lies from the nearest point of interest, counted along the
     * axis where it is farthest; infinite in a level without points.
     */
    public double cost(Candidates pos) {
        return points.sectionsTo(pos.getPos());
    }

    /** The players in the level. */
    public List<CacheKey> getPlayers() {
        List<CacheKey> players = new ArrayList<>();
        for (Object entity : getAllEntities()) {
            if (entity instanceof CacheKey) {
                players.add((CacheKey) entity);
            }
        }
        return players;
    }

    public List<CacheKey> findEntities(Predicate<CacheKey> filter) {
        return getPlayers().stream().filter(filter).collect(Collectors.toList());
    }

    /** One of the players, picked at random, or null in a level without players. */
    public AbstractCurveFiller getRandomPlayer() {
        List<CacheKey> players = getPlayers();
        return players.isEmpty() ? null : players.get(getRandom().nextInt(players.size()));
    }

    public AbstractCurveFiller getFiller() {
        return getRandomPlayer();
    }

    /** The material kind of the block at the position: EMPTY for air, SOLID for a solid block, else DEFAULT. */
    public app4.BlockMaterial getMaterial(PackedVec3i pos) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return app4.BlockMaterial.EMPTY;
        }
        return state.getMaterial().isSolid() ? app4.BlockMaterial.SOLID : app4.BlockMaterial.DEFAULT;
    }

    /** The points of interest in the level, under the names callers use. */
    public Points getPointStorage() {
        return points;
    }

    public Points getTicketStorage() {
        return points;
    }

    public Points getNodes() {
        return points;
    }

    /** How many sections the section lies from the nearest point, as the points count it from its middle. */
    public int checkChunk(app.search.ChunkPos section) {
        return (int) Math.min(Integer.MAX_VALUE, points.sectionsTo(section.getCenter()));
    }

    public Points getIndex() {
        return points;
    }

    public Points getStorage() {
        return points;
    }

    public Points getWorld() {
        return points;
    }

    /** Whether a point of interest lies within the given number of sections of the position. */
    public boolean isNearOccupiedPoint(BlockPos pos, int sections) {
        return points.count(type -> true, pos, sections * 16, Predicate2.ANY) > 0;
    }

    public boolean isBlocked(BlockPos pos, int sections) {
        return isNearOccupiedPoint(pos, sections);
    }

    /** Whether the position lies in a village: within six sections of a point of interest. */
    public boolean contains(Vec3 pos) {
        return isNearOccupiedPoint(new BlockPos((int) Math.floor(pos.x), (int) Math.floor(pos.y),
                (int) Math.floor(pos.z)), 6);
    }

    public void addStructure(Object feature, PackedVec3i start) {
        structures.computeIfAbsent(feature, key -> new ArrayList<>()).add(start);
    }

    /** The start of the nearest structure of the feature within radius chunks, or null where there is none. */
    public PackedVec3i findPath(Object feature, BlockPos from, int radius, boolean skipKnown) {
        PackedVec3i best = null;
        double bestDistance = Double.MAX_VALUE;
        double limit = (radius * 16.0) * (radius * 16.0);
        for (PackedVec3i start : structures.getOrDefault(feature, new ArrayList<>())) {
            double dx = start.getX() - from.getX();
            double dz = start.getZ() - from.getZ();
            double distance = dx * dx + dz * dz;
            if (distance <= limit && distance < bestDistance) {
                bestDistance = distance;
                best = start;
            }
        }
        return best;
    }

    public Structures getStructures() {
        return new Structures();
    }

    public Raids getRegistry() {
        return raids;
    }

    /** The server's levels. */
    public Levels chunks() {
        return new Levels();
    }

    /** The structures of the level. */
    public class Structures {

        /** The structure of the feature that starts at the position. */
        public Start getStructureAt(PackedVec3i pos, boolean exact, Object feature) {
            for (PackedVec3i start : structures.getOrDefault(feature, new ArrayList<>())) {
                if (start.getX() == pos.getX() && start.getZ() == pos.getZ() && (!exact || start.getY() == pos.getY())) {
                    return new Start(true);
                }
            }
            return new Start(false);
        }
    }

    /** Where a structure starts, or the absence of one. */
    public static class Start {

        private final boolean present;

        Start(boolean present) {
            this.present = present;
        }

        /** Whether there is a structure with pieces here. */
        public boolean hasChildren() {
            return present;
        }
    }

    /** The raids of the level: the players each was started or extended by. */
    public static class Raids extends app.curve20.World.Registries {

        private final Set<Object> players = new LinkedHashSet<>();

        public void register(Object player) {
            players.add(player);
        }

        public Set<Object> getPlayers() {
            return players;
        }
    }

    /** The levels of the server, by the key of their dimension. */
    public static class Levels {

        public Context2 lookup(Object dimension) {
            for (int i = LEVELS.size() - 1; i >= 0; i--) {
                if (LEVELS.get(i).getDimension().equals(dimension)) {
                    return LEVELS.get(i);
                }
            }
            return null;
        }
    }

    /** The features that bone meal may place at a position. */
    @SuppressWarnings("rawtypes")
    public static class Features {

        private final List<ChildChoice> features;

        Features(List<ChildChoice> features) {
            this.features = features;
        }

        public List<ChildChoice> getFeatures() {
            return features;
        }
    }

    /** The level's chunk source, which hands on its generator. */
    public static class ChunkSource extends World.ChunkSource {

        private final Generator generator = new Generator();

        public Generator getGenerator() {
            return generator;
        }
    }

    /** The generator of the level's chunks, which finds the structures it placed. */
    public static class Generator {

        /**
         * The start of the nearest structure of the feature within radius chunks of the position, or
         * null where there is none.
         */
        public PackedVec3i placeFeature(Context2 level, Object feature, BlockPos from, int radius,
                boolean skipKnown) {
            return level.findPath(feature, from, radius, skipKnown);
        }
    }

    /**
     * The points of interest of the level: positions with a type and a number of tickets, some of
     * which mobs may have taken.
     */
    public static class Points implements app.geom.ChunkTicketStorage {

        private static final class Point extends PointEntry {

            Point(PackedVec3i pos, NavOptions type, int tickets) {
                super(pos, type, tickets);
            }
        }

        private final Map<Long, Point> points = new LinkedHashMap<>();

        public void add(PackedVec3i pos, NavOptions type, int tickets) {
            points.put(key(pos), new Point(pos, type, tickets));
        }

        /** The type of the point at the position, if there is one. */
        public Optional<NavOptions> ticketAt(PackedVec3i pos) {
            Point point = points.get(key(pos));
            return point == null ? Optional.empty() : Optional.of(point.type);
        }

        /** Takes a ticket of the point at the position; false where there is none free. */
        public boolean take(PackedVec3i pos) {
            Point point = points.get(key(pos));
            if (point == null || point.free <= 0) {
                return false;
            }
            point.free--;
            return true;
        }

        public void release(PackedVec3i pos) {
            Point point = points.get(key(pos));
            if (point != null && point.free < point.tickets) {
                point.free++;
            }
        }

        private Stream<Point> within(Predicate<NavOptions> type, BlockPos center, int radius, Predicate2 occupancy) {
            double limit = (double) radius * radius;
            return points.values().stream()
                    .filter(p -> type.test(p.type))
                    .filter(p -> occupancy.test(p.free, p.tickets))
                    .filter(p -> distanceSq(p.pos, center) <= limit)
                    .sorted((a, b) -> Double.compare(distanceSq(a.pos, center), distanceSq(b.pos, center)));
        }

        public long count(Predicate<NavOptions> type, BlockPos center, int radius, Predicate2 occupancy) {
            return within(type, center, radius, occupancy).count();
        }

        /** The nearest point of the type within the radius. */
        public Optional<PackedVec3i> query(Predicate<NavOptions> type, BlockPos center, int radius,
                Predicate2 occupancy) {
            return within(type, center, radius, occupancy).map(p -> p.pos).findFirst();
        }

        /** The points themselves, of the type within the radius, nearest first. */
        public Stream<PointEntry> findNearby(Predicate<NavOptions> type, BlockPos center, int radius,
                Predicate2 occupancy) {
            return within(type, center, radius, occupancy).map(p -> (PointEntry) p);
        }

        /** The points of the type within the radius, nearest first. */
        public Stream<PackedVec3i> findNodes(Predicate<NavOptions> type, BlockPos center, int radius,
                Predicate2 occupancy) {
            return within(type, center, radius, occupancy).map(p -> p.pos);
        }

        /** The points of the type within the radius whose position passes the test, nearest first. */
        public Stream<PackedVec3i> findTicket(Predicate<NavOptions> type, Predicate<PackedVec3i> where,
                BlockPos center, int radius, Predicate2 occupancy) {
            return findNodes(type, center, radius, occupancy).filter(where);
        }

        /** The nearest of the points that findTicket gives. */
        public Optional<PackedVec3i> findFirst(Predicate<NavOptions> type, Predicate<PackedVec3i> where,
                BlockPos center, int radius, Predicate2 occupancy) {
            return findTicket(type, where, center, radius, occupancy).findFirst();
        }

        /** Sections from the position to the nearest point, along the axis where it is farthest. */
        public double sectionsTo(BlockPos pos) {
            double best = Double.POSITIVE_INFINITY;
            for (Point point : points.values()) {
                int dx = Math.abs((point.pos.getX() >> 4) - (pos.getX() >> 4));
                int dy = Math.abs((point.pos.getY() >> 4) - (pos.getY() >> 4));
                int dz = Math.abs((point.pos.getZ() >> 4) - (pos.getZ() >> 4));
                best = Math.min(best, Math.max(dx, Math.max(dy, dz)));
            }
            return best;
        }

        /**
         * How many sections the position lies from the nearest point (as sectionsTo counts them),
         * Integer.MAX_VALUE when there is none.
         */
        @Override
        public int countAt(Candidates pos) {
            return (int) Math.min(Integer.MAX_VALUE, sectionsTo(pos.getPos()));
        }

        /** The type of the point at the position. */
        public Optional<NavOptions> findOptions(PackedVec3i pos) {
            Point point = points.get(key(pos));
            return point == null ? Optional.empty() : Optional.of(point.type);
        }

        private static double distanceSq(BlockPos a, BlockPos b) {
            double dx = a.getX() - b.getX();
            double dy = a.getY() - b.getY();
            double dz = a.getZ() - b.getZ();
            return dx * dx + dy * dy + dz * dz;
        }

        private static long key(PackedVec3i pos) {
            return ((long) pos.getX() & 0x3FFFFFF) << 38 | ((long) pos.getZ() & 0x3FFFFFF) << 12 | (pos.getY() & 0xFFF);
        }
    }

    /** A point of interest: its position, its type, and how many of its tickets are free. */
    public static class PointEntry {

        final PackedVec3i pos;

        final NavOptions type;

        final int tickets;

        int free;

        PointEntry(PackedVec3i pos, NavOptions type, int tickets) {
            this.pos = pos;
            this.type = type;
            this.tickets = tickets;
            this.free = tickets;
        }

        public PackedVec3i getPos() {
            return pos;
        }

        public NavOptions getType() {
            return type;
        }
    }
}
