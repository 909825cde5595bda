// Stand-in for the host engine's sprite set of a particle kind: the sprites that particles of the kind are drawn with, which the particles made here take and do not read.
package app.curve3;

public class MoverSettings {
}
