package app.curve16;

/** The input that a track's media data is read from. */
public abstract class InputStream2 {
}
