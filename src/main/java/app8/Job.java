package app8;

/**
 * A job that goes under a name.
 */
public interface Job {

    String getName();
}
