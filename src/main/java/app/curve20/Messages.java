package app.curve20;

/**
 * The client's messages to its user. Headless, they are printed.
 */
public class Messages {

    public void send(String text) {
        System.out.println(text);
    }
}
