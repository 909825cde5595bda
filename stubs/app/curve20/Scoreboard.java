// Stand-in for the host engine's scoreboard team: a named group of entries.
package app.curve20;

public class Scoreboard {

    private final String name;

    public Scoreboard(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
