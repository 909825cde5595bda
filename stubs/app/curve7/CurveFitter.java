// Stand-in for the host engine's kind of a vertex element, that an element is made with beside its format, offset and length.
package app.curve7;

public class CurveFitter {
}
