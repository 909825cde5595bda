// Stand-in for the host engine's spawn rules: where an entity may spawn and how many.
package app.sampling;

public class Validator {
}
