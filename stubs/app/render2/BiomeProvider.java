// Stand-in for the host engine's surface builder.
package app.render2;

public class BiomeProvider {
}
