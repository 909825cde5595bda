/*
 * Callback contract through which PathEvent instances are delivered.
 */
package app.curve4;

import app.curve8.PathEvent;

public interface PathListener {

  void handle(PathEvent evInfo);

}
