package app4.shapes;

/**
 * One item of a paragraph that a session carries (app5.ParagraphLayout hands each on to
 * app.curve14.Sink).
 */
public class Item5 {
}
