// Stand-in for the host engine's comparator mode: whether a comparator compares its inputs or subtracts
// them.
package entity;

public enum Outcome {
    SUCCESS("subtract"),
    FAIL("compare");

    private final String name;

    Outcome(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
