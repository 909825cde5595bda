// Stand-in for the host engine's category of status effects, under the name the area-trigger effect gives it.
package app.render2.target;

import graphics.render.Board;

public class Renderer extends Board {

    public Renderer(String name) {
        super(name);
    }
}
