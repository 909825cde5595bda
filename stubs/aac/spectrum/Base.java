// Stand-in for the host engine's item: the base class that the game's items extend, registered by id.
package aac.spectrum;

import java.util.ArrayList;
import java.util.List;

import app3.ResultSource;

public class Base extends Base2 implements ResultSource, app10.world.spectrum.Cursor5 {

    /** Every item made, in the order made; an item's id is its place here. */
    private static final List<Base> REGISTRY = new ArrayList<>();

    /** What is left in the crafting grid after this item is used up, or null. */
    private final Base remainder;

    public Base(Object properties) {
        this(properties, null);
    }

    public Base(Object properties, Base remainder) {
        super(properties);
        this.remainder = remainder;
        REGISTRY.add(this);
    }

    public static int getIdFromItem(Base item) {
        return item == null ? 0 : REGISTRY.indexOf(item);
    }

    public static Base lookup(int id) {
        return id >= 0 && id < REGISTRY.size() ? REGISTRY.get(id) : null;
    }

    /** Whether the item is in the tag. */
    public boolean hasFlag(app.render.flags.ResultFlag flag) {
        return flag.contains(this);
    }

    /** An item is its own source. */
    @Override
    public Base fetchResult() {
        return this;
    }

    /** True when crafting leaves an item behind in this one's place. */
    public boolean isLocked() {
        return remainder != null;
    }

    /** The item left behind in the crafting grid. */
    public Base toItem() {
        return remainder;
    }

    /** Whether the item is in the tag. */
    public boolean check(app.render.flags.ResultFlag tag) {
        return tag.contains(this);
    }

    /** {@link #isLocked()} under the name some callers use. */
    public boolean isPresent() {
        return isLocked();
    }

    /** {@link #toItem()} under the name some callers use. */
    public Base getItem() {
        return toItem();
    }
}
