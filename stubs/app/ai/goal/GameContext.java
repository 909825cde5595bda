// Stand-in for the host engine's enchantment and item rarity: a named weight.
package app.ai.goal;

public class GameContext {

    public static final GameContext COMMON = new GameContext("common", 10);
    public static final GameContext RARE = new GameContext("rare", 2);

    private final String name;

    public GameContext(String name, int weight) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
