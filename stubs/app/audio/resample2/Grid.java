// Stand-in for the host engine's villager, as the trade, route and work-site code names it.
package app.audio.resample2;

import aac.spectrum.Blackboard;
import ai.patrol.TableKind;
import app.curve18.Vec3;
import app.curve19.MutableBlockPos;
import app.search2.EntityType;
import app5.Mob;

public class Grid extends Mob {

    /** The foods a villager eats, and what each is worth to it. */
    public static final java.util.Map<aac.spectrum.Base2, Integer> LINK_VALUES = java.util.Map.of(
            app.curve12.DefaultValues.BREAD, 4, app.curve12.DefaultValues.POTATO, 1,
            app.curve12.DefaultValues.CARROT, 1, app.curve12.DefaultValues.BEETROOT, 1);

    private final app.render.CellCollection inventory = new app.render.CellCollection(8);

    private int cost;

    private Data node = new Data(TableKind.NODE);

    public Grid() {
    }

    public Grid(EntityType<?> type, app.curve20.World world) {
        super(type, world);
    }

    /** The villager's memories, under the names the route and work-site code reads them by. */
    public Blackboard getAttributes() {
        return getMemory();
    }

    public Blackboard getComponents() {
        return getMemory();
    }

    public Blackboard getKeyframes() {
        return getMemory();
    }

    /** Where the villager stands. */
    public Vec3 getAnchor() {
        return getPosition();
    }

    /** Whether the villager is in the world of the dimension. */
    public boolean canEnter(MutableBlockPos<app.curve20.World> dimension) {
        return world != null && world.getDimension().equals(dimension);
    }

    /** What picking this villager costs; of two, the cheaper one gives way. */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /** What the villager is: its profession. */
    public Data getNode() {
        return node;
    }

    public void setNode(Data node) {
        this.node = node;
    }

    /** The villager's data, under the name the work-site code reads it by. */
    public Data getTile() {
        return node;
    }

    /** A villager's data: the profession it has taken. */
    public static class Data {

        private final TableKind type;

        public Data(TableKind type) {
            this.type = type;
        }

        public TableKind getType() {
            return type;
        }

        public TableKind getKind() {
            return type;
        }
    }

    /** The villager's own inventory. */
    public app.render.CellCollection getBuffer() {
        return inventory;
    }

    /** Walks toward the other villager; the time is when they meet. */
    public void moveToward(Grid other, long time) {
        getNavigation().moveTo(other, 0.5F);
    }
}
