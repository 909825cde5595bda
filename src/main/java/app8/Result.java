package app8;

/** What a search step found. */
public interface Result {
}
