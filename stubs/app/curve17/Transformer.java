// Stand-in for the host engine's loot context user: a part of a loot table that takes values from
// the loot context; it checks itself against a validation report, where by default it finds nothing to report.
package app.curve17;

import app.audio.resample.Visitor2;

public interface Transformer {

    /** Reports what is wrong with this part under the report's path; nothing by default. */
    default void describeTo(Visitor2 out) {
    }
}
