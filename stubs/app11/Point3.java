// Stand-in for the host engine's particle of an item's pieces: a particle at a point that shows an item stack.
package app11;

import ai.patrol.ItemStack;
import app.curve.Particle;
import app.curve20.World;

public class Point3 extends Particle {

    private final ItemStack stack;

    public Point3(World world, double x, double y, double z, ItemStack stack) {
        super(world, x, y, z);
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }
}
