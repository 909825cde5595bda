// Stand-in for the host engine's render type: how a model's faces are drawn (its kind: solid, cutout,
// translucent, lines) and with which texture.
package app.audio.resample;

import aac.spectrum.ResourceLocation;

public class Direction {

    private static final Direction LEASH = new Direction("leash", null);

    private final String kind;

    private final ResourceLocation texture;

    /** A render type of the kind with the texture (none for null); subclasses add their drawing steps. */
    protected Direction(String kind, ResourceLocation texture) {
        this.kind = kind;
        this.texture = texture;
    }

    /** Solid faces with the texture. */
    public static Direction create(ResourceLocation texture) {
        return new Direction("solid", texture);
    }

    /** Faces with the texture's transparent pixels cut out. */
    public static Direction resolve(ResourceLocation texture) {
        return new Direction("cutout", texture);
    }

    /** Translucent faces with the texture. */
    public static Direction transform(ResourceLocation texture) {
        return new Direction("translucent", texture);
    }

    /** Faces cut out and drawn from both sides. */
    public static Direction forBits(ResourceLocation texture) {
        return new Direction("cutout_no_cull", texture);
    }

    /** The render type of an entity with the texture. */
    public static Direction of(ResourceLocation texture) {
        return new Direction("entity", texture);
    }

    /** The render type of a leash: coloured strips, no texture. */
    public static Direction leash() {
        return LEASH;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Direction)) {
            return false;
        }
        Direction type = (Direction) other;
        return kind.equals(type.kind) && java.util.Objects.equals(texture, type.texture);
    }

    @Override
    public int hashCode() {
        return 31 * kind.hashCode() + java.util.Objects.hashCode(texture);
    }

    @Override
    public String toString() {
        return kind + (texture != null ? "(" + texture + ")" : "");
    }
}
