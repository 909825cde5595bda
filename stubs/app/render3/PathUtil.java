// Stand-in for the host engine's behaviour utilities.
package app.render3;

public class PathUtil {
}
