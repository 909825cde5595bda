// Stand-in for the host engine's merchant offer: what a trader takes and gives, and how often.
package app.render;

public class TextStyle {
}
