// Stand-in for the host engine's text component that can take more parts.
package app.text;

public interface IFormattableTextComponent extends ITextComponent {

    /** Appends a sibling part and returns this component. */
    default IFormattableTextComponent func_230529_a_(ITextComponent sibling) {
        getSiblings().add(sibling);
        return this;
    }

    /** Appends a plain text part and returns this component. */
    default IFormattableTextComponent func_240702_b_(String text) {
        return func_230529_a_(new StringTextComponent(text));
    }

    /** Gives the text the formatting; the stand-in keeps no style, so the text stays as it is. */
    default IFormattableTextComponent func_240699_a_(TextFormatting formatting) {
        return this;
    }
}
