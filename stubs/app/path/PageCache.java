// Stand-in for the host engine's result container: the single slot a crafting result sits in, whatever
// index a slot gives it, and the recipe that made it.
package app.path;

import ai.patrol.ItemStack;
import app.curve18.CurveSampler;
import app.curve5.EntryProvider;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.CellCollection;
import app.render.PageIndex;
import app.render.PageSource2;
import app.render2.AbstractCurveFiller;

public class PageCache extends CellCollection implements PageIndex, PageSource2 {

    private ItemStack stack = ItemStack.EMPTY;

    private EntryProvider<?> current;

    public PageCache() {
    }

    public void replace(int index, ItemStack stack) {
        setPage(index, stack);
    }

    public void clear() {
        stack = ItemStack.EMPTY;
    }

    private app4.BaseSampler recipe;

    /** Takes the recipe as the one the result is made by, for the player: the stand-in world limits no crafting, so the player may. */
    public boolean tryAssign(app.curve20.World world, app.geom.CacheKey player, app4.BaseSampler recipe) {
        this.recipe = recipe;
        return true;
    }

    /** The recipe the result is made by, or null. */
    public app4.BaseSampler getRecipe() {
        return recipe;
    }

    @Override
    public void setCurrent(EntryProvider<?> current) {
        this.current = current;
    }

    @Override
    public EntryProvider<?> getCurrent() {
        return current;
    }

    @Override
    public int getPageCount() {
        return 1;
    }

    @Override
    public boolean hasPages() {
        return !stack.isEmpty();
    }

    @Override
    public ItemStack getPage(int index) {
        return stack;
    }

    /** Taking from the result slot takes the whole result. */
    @Override
    public ItemStack getPageRange(int index, int count) {
        return removePageAt(index);
    }

    @Override
    public ItemStack removePageAt(int index) {
        ItemStack taken = stack;
        stack = ItemStack.EMPTY;
        return taken;
    }

    @Override
    public void setPage(int index, ItemStack stack) {
        this.stack = stack;
    }

    @Override
    public void attachToLevel() {
    }

    @Override
    public boolean containsPlayer(AbstractCurveFiller player) {
        return true;
    }

    /** Without a walk of its own the container hands the whole sample table over at once. */
    public void interpolateCurve(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
