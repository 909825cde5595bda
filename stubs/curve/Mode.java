// Stand-in for the host engine's level flags: named switches that a level's data holds.
package curve;

public class Mode {

    public static final Mode BREAKING_ALLOWED = new Mode("breakingAllowed");

    private final String name;

    public Mode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
