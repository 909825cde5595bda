// Stand-in for the host engine's model with a head: the part that turns with the head.
package app.curve12;

import app.curve8.ModelPart;

public interface Renderable {

    ModelPart getRoot();
}
