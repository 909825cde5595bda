// Stand-in for the host engine's integer block state property: a name and a range of values.
package app.curve5;

public class Color2 {
}
