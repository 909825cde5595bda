package sampling;

/**
 * A session item as the processing stages that are handed a context name it.
 */
public class Context extends Session8 {
}
