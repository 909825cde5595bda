// Stand-in for the host engine's item stack: an item, a count, a damage value, a name and tags.
package ai.patrol;

import aac.spectrum.Base;
import aac.spectrum.Base2;
import app3.ResultSource;
import aac.spectrum.Enchantment;
import app.search.Block;
import app3.BufferSegment;
import app3.Callback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import app.render2.AbstractCurveFiller;

public class ItemStack {

    /** The stack of nothing: air and a count of 0. */
    public static final ItemStack EMPTY = new ItemStack(app.curve12.DefaultValues.AIR, 0);

    /** Another name that callers use for {@link #EMPTY}. */
    public static final ItemStack NONE = EMPTY;

    /** The item the stack holds, also one that is no {@link Base}; the getters give it as a {@link Base}, else null. */
    private final Base2 root;

    private final Base item;

    private int count;

    private int damage;

    /** How much wear the stack takes before it breaks, and how many fit in it: its item's. */
    private int maxDamage;

    private int maxCount = 64;

    private String customName;

    private int flags;

    private int level;

    private final Map<String, BufferSegment> childTags = new HashMap<>();

    private Callback tag;

    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    /** Whether the two stacks hold the same item in the same count (two empty stacks match). */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() && b.isEmpty();
        }
        return a.root == b.root && a.count == b.count;
    }

    public ItemStack(Base item) {
        this(item, 1);
    }

    public ItemStack(Base2 item, int count) {
        this.root = item;
        this.item = item instanceof Base ? (Base) item : null;
        this.count = count;
        if (item != null) {
            this.maxDamage = item.getMaxDamage();
            this.maxCount = item.getMaxStackSize();
        }
    }

    /** A stack of one block's item. */
    /** A stack of the item that the source gives. */
    public ItemStack(ResultSource source) {
        this(source.fetchResult(), 1);
    }

    public ItemStack(Base2 item) {
        this(item, 1);
    }

    public ItemStack(Block block) {
        this(block.asItem(), 1);
    }

    public ItemStack(Block block, int count) {
        this(block.asItem(), count);
    }

    /** A copy of another stack: the same item, count, damage, name and tags. */
    public ItemStack(ItemStack other) {
        this(other.root, other.count);
        this.damage = other.damage;
        this.customName = other.customName;
        this.enchantments.putAll(other.enchantments);
        this.flags = other.flags;
        this.level = other.level;
        this.childTags.putAll(other.childTags);
        this.tag = other.tag;
    }

    /** The item the stack holds, also one that is no {@link Base}. */
    public Base2 hasAttachments() {
        return root;
    }

    public Base getItem() {
        return item;
    }

    public Base getType() {
        return item;
    }

    /** The item, as the dispense behaviour that places it names it. */
    public Base getNode() {
        return item;
    }

    /** The item of this stack, under another name callers use. */
    public Base getCursor() {
        return item;
    }

    public Base getKey() {
        return item;
    }

    /** The item of this stack, under the name some callers use. */
    public Base getBase() {
        return item;
    }

    /** The item of this stack, as the kind of thing it holds. */
    public Base getKind() {
        return item;
    }

    public Base getValue() {
        return item;
    }

    /** The item of this stack, under the name the copy recipe compares it by. */
    public Base getState() {
        return item;
    }

    /** The item of this stack, under the name the breeding code compares it by. */
    public Base getUseAnimation() {
        return item;
    }

    public boolean isEmpty() {
        return this == EMPTY || root == null || count <= 0;
    }

    public Base getTarget() {
        return getItem();
    }

    public boolean isDone() {
        return isEmpty();
    }

    public boolean isZero() {
        return isEmpty();
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    /** Caps the count at the given maximum. */
    public void clamp(int max) {
        if (count > max) {
            count = max;
        }
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMaxStackSize() {
        return maxCount;
    }

    public boolean isFull() {
        return count >= maxCount;
    }

    public int getDamageValue() {
        return damage;
    }

    public void damage(int amount) {
        this.damage += amount;
    }

    public void applyDamage(int amount) {
        damage(amount);
    }

    /**
     * Wears the stack by the amount; when that uses it up, the callback gets the entity, the stack
     * loses one and its wear starts again.
     */
    public <E> void damageAndBreak(int amount, E entity, Consumer<E> onBreak) {
        damage(amount);
        if (maxDamage > 0 && damage >= maxDamage) {
            onBreak.accept(entity);
            shrink(1);
            damage = 0;
        }
    }

    public <E> void damage(int amount, E entity, Consumer<E> onBreak) {
        damageAndBreak(amount, entity, onBreak);
    }

    /** Wears the stack by the amount; whether that used it up (it then loses one and its wear starts again). */
    public boolean hurt(int amount, Random random, AbstractCurveFiller player) {
        damage(amount);
        if (maxDamage > 0 && damage >= maxDamage) {
            shrink(1);
            damage = 0;
            return true;
        }
        return false;
    }

    /** Hands the stack over to the player that made it, the amount made at once; the plain item does nothing more. */
    public void transferTo(int id, app.render2.AbstractCurveFiller player, int amount) {
    }

    public boolean isDamaged() {
        return damage > 0;
    }

    public boolean isEnchanted() {
        return !enchantments.isEmpty();
    }

    public void enchant(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    /** The level of the enchantment on this stack, 0 when it has none. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    public String getName() {
        return customName;
    }

    public void setName(String name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public boolean hasName() {
        return hasCustomName();
    }

    /** Whether the stack carries anything besides its item and count: a name, damage or tags. */
    public boolean hasExtraData() {
        return customName != null || damage != 0 || !childTags.isEmpty() || !enchantments.isEmpty();
    }

    public BufferSegment getChildTag(String key) {
        return childTags.get(key);
    }

    public BufferSegment getOrCreateChildTag(String key) {
        return childTags.computeIfAbsent(key, k -> new BufferSegment());
    }

    public int getId() {
        return Base.getIdFromItem(item);
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** The number of items in the stack, under the name the copy recipe sets it by. */
    public void setCost(int cost) {
        this.count = cost;
    }

    public Callback getTag() {
        return tag;
    }

    /** Whether the stack carries a tag. */
    public boolean isOpen() {
        return tag != null;
    }

    public void setTag(Callback tag) {
        this.tag = tag;
    }

    /** Writes the item id, count, damage and name into the tag and returns it. */
    public Callback write(Callback out) {
        out.putInt("id", Base.getIdFromItem(item));
        out.putInt("Count", count);
        out.putInt("Damage", damage);
        if (customName != null) {
            out.putString("Name", customName);
        }
        if (tag != null) {
            out.put("tag", tag);
        }
        return out;
    }

    /** The stack that {@link #write} wrote into the tag. */
    public static ItemStack read(Callback in) {
        ItemStack stack = new ItemStack(Base.lookup(in.getInt("id")), in.getInt("Count"));
        stack.damage = in.getInt("Damage");
        if (in.contains("Name")) {
            stack.customName = in.getString("Name");
        }
        if (in.contains("tag")) {
            stack.tag = in.getCompound("tag");
        }
        return stack;
    }

    public static ItemStack of(Callback in) {
        return read(in);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(this);
    }

    /** The ticks the stack is drawn popping in, as it does when it lands in a slot. */
    private int cooldown;

    public void setCooldown(int ticks) {
        this.cooldown = ticks;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }


    /** Takes the amount off this stack into a new stack of the same item. */
    public ItemStack split(int amount) {
        if (isEmpty()) {
            return EMPTY;
        }
        int taken = Math.min(amount, getCount());
        ItemStack part = copy();
        part.setCount(taken);
        shrink(taken);
        return part;
    }

    public void setAmount(int amount) {
        setCount(amount);
    }
}
