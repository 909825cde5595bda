package app.curve4;

/**
 * The block ids that a set of stages hands between the two sides (app.audio.resample.SymbolCodec
 * attaches itself; app.curve8.SplineEvaluator encodes the ids of its effects), through the table
 * of ids that the effect of records reads too (app.geometry.EntryTable.entries, which the set
 * empties when it starts); an id the table does not hold is encoded as it is.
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
        return app.geometry.EntryTable.entries.getOrDefault(id, id);
    }
}
