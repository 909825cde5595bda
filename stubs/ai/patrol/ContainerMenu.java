// Stand-in for the host engine's container menu: the menu of a container on screen, and the items that container takes.
package ai.patrol;

import java.util.Arrays;
import java.util.List;

import aac.spectrum.Base;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.UnitComponent;
import app6.Accessor;
import chunk.ChunkData;

public class ContainerMenu extends app.pathing.Container {

    private final List<Base> accepted;

    /** The kind of menu and of recipes it works, its sync id, the player's inventory, its container and values. */
    private Object type;
    private Object recipeType;
    private int syncId;
    private UnitComponent inventory;
    private ChunkData container;
    private Accessor data;

    /** A menu whose container takes stacks of the given items. */
    public ContainerMenu(Base... accepted) {
        super(null, 0);
        this.accepted = Arrays.asList(accepted);
    }

    /** The menu on the client: of the type, for the recipes of the kind, with the sync id and the player's inventory. */
    public ContainerMenu(Object type, Object recipeType, int syncId, UnitComponent inventory) {
        this(type, recipeType, syncId, inventory, null, null);
    }

    /** The menu on the server, over the block's container and values. */
    public ContainerMenu(Object type, Object recipeType, int syncId, UnitComponent inventory, ChunkData container,
            Accessor data) {
        super(type, syncId);
        this.accepted = Arrays.asList();
        this.type = type;
        this.recipeType = recipeType;
        this.syncId = syncId;
        this.inventory = inventory;
        this.container = container;
        this.data = data;
    }

    /** Whether the container takes the stack: a stack of one of its items. */
    public boolean accepts(ItemStack stack) {
        return !stack.isEmpty() && accepted.contains(stack.getItem());
    }

    public Object getType() {
        return type;
    }

    public Object getRecipeType() {
        return recipeType;
    }

    public int getSyncId() {
        return syncId;
    }

    public UnitComponent getInventory() {
        return inventory;
    }

    public ChunkData getContainer() {
        return container;
    }

    public Accessor getData() {
        return data;
    }

    /** Without a walk of its own a menu hands the whole sample table over at once. */
    public void updateTarget(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
