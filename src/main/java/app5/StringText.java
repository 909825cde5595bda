package app5;

/**
 * Posted on the client's event bus before a string is drawn; a listener may put other text in its
 * place.
 */
public class StringText {

    private String text;

    public StringText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
