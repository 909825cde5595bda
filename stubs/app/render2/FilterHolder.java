// Stand-in for the host engine's filter holder.
package app.render2;

public class FilterHolder {
}
