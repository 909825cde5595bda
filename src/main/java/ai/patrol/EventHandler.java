/*
 * Callback contract that receives one Option to act on.
 */
package ai.patrol;

import feature.Option;

public interface EventHandler {

    void handle(Option option);

}
