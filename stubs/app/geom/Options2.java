// Stand-in for the host engine's settings of a registered entry kind; the entry kind only names the type.
package app.geom;

public class Options2 {
}
