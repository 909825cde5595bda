package app7;

/**
 * The keys of the components that a state machine builder registers (its fourth type
 * parameter), under the names their callers use.
 */
public enum Defaults {
    ITEM_1,
    ITEM_10,
    ITEM_11,
    ITEM_12,
    ITEM_13,
    ITEM_2,
    ITEM_3,
    ITEM_4,
    ITEM_5,
    ITEM_6,
    ITEM_7,
    ITEM_8,
    ITEM_9,
    PAINTER,
    SEARCH,
    resolverKey;
}
