// Stand-in for the host engine's game options: the key bindings that steer movement.
package app.ai.goal;

public class Track {

}
