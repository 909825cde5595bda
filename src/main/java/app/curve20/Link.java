package app.curve20;

/** A place in a source text: its name, character index, line and column. */
public class Link {

}
