// Stand-in for the host engine's game options: the key bindings that steer movement, each down or up.
package app.ai.goal;

public class Track {

    /** A key binding: whether its key is down. */
    public static class Binding {
        private boolean active;

        public Binding(String name) {
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    public final Binding startTrack = new Binding("forward");
    public final Binding endTrack = new Binding("back");
    public final Binding leftTrack = new Binding("left");
    public final Binding rightTrack = new Binding("right");
    public final Binding reverseTrack = new Binding("sneak");
    public final Binding loopTrack = new Binding("jump");
}
