package app.math;

/**
 * The token that the constructors reached only from their own class's code take besides their
 * arguments; it holds nothing, and no constructor reads it.
 */
public final class SwitchMapper {

    private SwitchMapper() {
    }
}
