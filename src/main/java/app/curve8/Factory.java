package app.curve8;

/**
 * Makes tags from their names.
 */
@FunctionalInterface
public interface Factory {

    Tag create(String name);
}
