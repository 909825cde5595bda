// Stand-in for the host engine's player advancements: one player's progress, which criterion listeners are kept for.
package app.curve20;

import java.util.LinkedHashSet;
import java.util.Set;

public class EntityKey {

    private final Set<String> awarded = new LinkedHashSet<>();

    /** Records the criterion as met. */
    public void award(String criterion) {
        awarded.add(criterion);
    }

    /** Whether the criterion was met. */
    public boolean isAwarded(String criterion) {
        return awarded.contains(criterion);
    }
}
