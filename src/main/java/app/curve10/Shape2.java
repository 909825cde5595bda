package app.curve10;

/** A shape in the plane: its outline, bounds and transformed copies. */
public abstract class Shape2 {

}
