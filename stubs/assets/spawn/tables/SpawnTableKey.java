// Stand-in for the host engine's key of what a spawner spawns: a name.
package assets.spawn.tables;

public final class SpawnTableKey {

    private final String name;

    public SpawnTableKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
