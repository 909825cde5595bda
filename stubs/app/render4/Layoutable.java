// Stand-in for the host engine's widget layout manager: places the children of a container.
package app.render4;

import app.sampling.Container2;

public interface Layoutable {

    /** Sets the position of each child of the parent. */
    void layout(Container2 parent);
}
