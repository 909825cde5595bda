// Stand-in for the host engine's button: a labelled widget that runs an action when pressed.
package app.render;

public class ListEntryWidget {
}
