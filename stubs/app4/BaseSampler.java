// Stand-in for the host engine's special recipe base: a recipe with an id that matches a crafting grid and makes a result. Each question goes under several names; each name is by default the next one of its ring, so a subclass overrides one name of each ring.
package app4;

import ai.patrol.ItemStack;
import aac.spectrum.ResourceLocation;
import app.curve.fit.NodeType;
import app.curve17.ItemList;
import app.curve18.CurveSampler;
import app.curve20.World;
import app.curve5.Grid;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.PageIndex;

public abstract class BaseSampler implements Grid<PageIndex> {

    private final ResourceLocation id;

    protected BaseSampler(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    /** As the host's recipe: its id, whether the grid matches, and no listed ingredients (a special recipe lists none). */
    @Override
    public ResourceLocation getStyle() {
        return getId();
    }

    @Override
    public boolean matches(PageIndex grid, World world) {
        return canTraverse(grid, world);
    }

    @Override
    public java.util.List<java.util.List<ItemStack>> getIngredients() {
        return java.util.List.of();
    }

    // Whether the recipe fits a grid of width by height.
    public boolean isInRange(int width, int height) {
        return isInBounds(width, height);
    }

    public boolean isInBounds(int width, int height) {
        return containsPoint(width, height);
    }

    public boolean containsPoint(int width, int height) {
        return isOutOfRange(width, height);
    }

    public boolean isOutOfRange(int width, int height) {
        return isInRange(width, height);
    }

    // The serializer type of the recipe.
    public NodeType<?> getNodeType() {
        return getType();
    }

    public NodeType<?> getType() {
        return getResultType();
    }

    public NodeType<?> getResultType() {
        return getSegmentType();
    }

    public NodeType<?> getSegmentType() {
        return getNodeType();
    }

    // The result for the grid.
    public ItemStack getStartNode(PageIndex grid) {
        return findBestNode(grid);
    }

    public ItemStack findBestNode(PageIndex grid) {
        return toSegment(grid);
    }

    public ItemStack toSegment(PageIndex grid) {
        return createSegment(grid);
    }

    public ItemStack createSegment(PageIndex grid) {
        return getStartNode(grid);
    }

    // Whether the grid matches the recipe.
    public boolean canTraverse(PageIndex grid, World world) {
        return isPassable(grid, world);
    }

    public boolean isPassable(PageIndex grid, World world) {
        return hasCrossing(grid, world);
    }

    public boolean hasCrossing(PageIndex grid, World world) {
        return checkSegment(grid, world);
    }

    public boolean checkSegment(PageIndex grid, World world) {
        return canTraverse(grid, world);
    }

    /** What stays in the grid after crafting: each slot's remainder item, or empty. */
    public ItemList<ItemStack> getNeighbors(PageIndex grid) {
        ItemList<ItemStack> rest = ItemList.filled(grid.getPageCount(), ItemStack.EMPTY);
        for (int i = 0; i < grid.getPageCount(); i++) {
            ItemStack stack = grid.getPage(i);
            if (stack != null && !stack.isEmpty() && stack.getItem() != null && stack.getItem().isLocked()) {
                rest.set(i, new ItemStack(stack.getItem().toItem()));
            }
        }
        return rest;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void findPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void addSegments(CurveSampler sampler, CurveFlattener flattener) {
        findPath(sampler, flattener);
    }

    public void smoothPath(CurveSampler sampler, CurveFlattener flattener) {
        findPath(sampler, flattener);
    }

    public void paintSegments(CurveSampler sampler, CurveFlattener flattener) {
        findPath(sampler, flattener);
    }
}
