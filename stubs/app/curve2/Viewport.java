// Stand-in for the host engine's explosion, as the resolvers of its block resistance (app.math.ValueResolver) receive it.
package app.curve2;

public class Viewport {
}
