// Stand-in for the host engine's flat item record: an item id, a count flag, a damage value and a tag.
package app.curve16;

import app.render3.CompoundTag;

public class FlatItem {

    private int length;

    private byte flag;

    private short damage;

    private CompoundTag value;

    public FlatItem() {
    }

    public FlatItem(int id, byte count, short damage, CompoundTag tag) {
        this.length = id;
        this.flag = count;
        this.damage = damage;
        this.value = tag;
    }

    /** The item id. */
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getKey() {
        return length;
    }

    /** The count. */
    public byte getFlag() {
        return flag;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    public short getDamage() {
        return damage;
    }

    /** The tag, or null. */
    public CompoundTag getValue() {
        return value;
    }

    public void setValue(CompoundTag value) {
        this.value = value;
    }
}
