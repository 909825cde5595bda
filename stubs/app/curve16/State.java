// Stand-in for the host engine's move control operation: what a mob's movement does this tick.
package app.curve16;

public enum State {
    ;
}
