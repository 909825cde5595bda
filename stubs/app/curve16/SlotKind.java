// Stand-in for the host engine's spawn group: the kinds under which mobs spawn, each with its weight.
package app.curve16;

public enum SlotKind {
    ALT(5),
    AMBIENT(15),
    ARMS(5),
    AUXILIARY(5),
    BODY(5),
    CORE(5),
    CREATURE(10),
    DETAIL(5),
    EXTRA(5),
    FILL(5),
    FRAME(5),
    GENERAL(5),
    HEAD(5),
    HEAVY(5),
    HOSTILE(70),
    INPUT(5),
    LABEL(5),
    LEGS(5),
    LIGHT(5),
    MAIN(5),
    MONSTER(70),
    NODE(5),
    OUTLINE(5),
    OUTPUT(5),
    PASSIVE(10),
    PERIPHERAL(5),
    PRIMARY(5),
    SECONDARY(5),
    SHADOW(5),
    SIDE(5),
    SLOT_1(5),
    SLOT_2(5),
    SLOT_3(5),
    SLOT_4(5),
    SLOT_A(5),
    SLOT_B(5),
    SLOT_C(5),
    SLOT_D(5),
    TERTIARY(5);

    private final int weight;

    SlotKind(int weight) {
        this.weight = weight;
    }

    /** How many of this kind may be around for each bucket of the spawn total. */
    public int weight() {
        return weight;
    }
}
