// Stand-in for the host engine's scoreboard objective: a named objective that scores are kept for.
package app.curve9;

public class Node2 {

    private final String name;

    public Node2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
