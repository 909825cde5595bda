// Stand-in for the host engine's styled text: a run of text that can be read as one string.
package app.text;

public interface ITextProperties {

    /** The empty text. */
    ITextProperties field_240651_c_ = () -> "";

    /** The whole text, this part and all parts after it. */
    String getString();
}
