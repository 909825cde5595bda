// Stand-in for the host engine's screen component that stands for a widget: the widget is what the layout places.
package app.geometry2;

import app.render.ListEntryWidget;

public interface Renderable {

    /** The widget this component places on the screen. */
    ListEntryWidget getElement();
}
