// Stand-in for the host engine's outline setting of a render type: none of its own (it may draw through an outline type), or one it shares.
package app.curve17;

public enum TextureFlag {
    NONE,
    SHARED
}
