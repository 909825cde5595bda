package app.geom;

/** A registry entry of type E: it knows its registry name. */
public abstract class Measurable<E> {

}
