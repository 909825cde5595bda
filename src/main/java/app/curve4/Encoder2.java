package app.curve4;

/**
 * The block ids that a set of stages hands between the two sides (app.audio.resample.SymbolCodec
 * attaches itself; app.curve8.SplineEvaluator encodes the ids of its effects). Nothing in the tree
 * gives a table of ids to change, so an id is encoded as it is.
 */
public final class Encoder2 {

    private static BaseMenu<?, ?, ?, ?> owner;

    private Encoder2() {
    }

    /** Makes the set of stages the one whose ids are encoded. */
    public static void attach(BaseMenu<?, ?, ?, ?> menu) {
        owner = menu;
    }

    public static int encode(int id) {
        return id;
    }
}
