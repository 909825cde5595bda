// Stand-in for the host engine's path node types: what a mob finds at a block.
package app.codec;

public enum AttributeKind {
    BASE,
    BLOCKED,
    CLEAR,
    CLIMB,
    DAMAGE_FIRE,
    DAMAGE_OTHER,
    DANGER_FIRE,
    DOOR,
    DOOR_IRON_CLOSED,
    DOOR_OPEN,
    DOOR_WOOD_CLOSED,
    DROP,
    FALLING,
    FENCE,
    FOUND,
    KNOCKBACK_RESISTANCE,
    LAVA,
    LEAVES,
    MAX_HEALTH,
    NONE,
    OPEN,
    WALKABLE,
    WATER;
}
