package app4;

/**
 * The options an XML parser is set up with; an entity resolver keeps the options of the parser it
 * is set on.
 */
public class ParserOptions {
}
