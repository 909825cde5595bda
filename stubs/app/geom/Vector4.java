// Stand-in for the host engine's four-component float vector.
package app.geom;

public class Vector4 {
}
