package ai.patrol;

import app.curve2.Option;

/**
 * Single-method interface, so a lambda can implement it.
 */
public interface EventHandler {

    void handle(Option option);

}
