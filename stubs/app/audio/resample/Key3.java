// Stand-in for the host engine's render type: a named way of drawing vertices (its draw mode and buffer
// size), with the steps that set the drawing up and clear it after.
package app.audio.resample;

import java.util.Objects;
import java.util.Optional;

import aac.spectrum.ResourceLocation;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A render type with its drawing steps; it is one of the render types ({@link Direction}) that the
 * buffer registries hand buffers out for.
 */
public class Key3 extends Direction {

    private final String name;

    private final Object drawMode;

    private final int bufferSize;

    private final int capacity;

    private final boolean affectsCrumbling;

    private final boolean sortOnUpload;

    private final Runnable setupState;

    private final Runnable clearState;

    public Key3(String name, Object drawMode, int bufferSize, int capacity, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        this(name, drawMode, bufferSize, capacity, affectsCrumbling, sortOnUpload, setupState, clearState, null);
    }

    private Key3(String name, Object drawMode, int bufferSize, int capacity, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState, ResourceLocation texture) {
        super(name, texture);
        this.name = name;
        this.drawMode = drawMode;
        this.bufferSize = bufferSize;
        this.capacity = capacity;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    private static Key3 textured(String name, ResourceLocation texture) {
        return new Key3(name, "quads", 256, 256, true, name.contains("translucent"), () -> { }, () -> { }, texture);
    }

    /** The entity type of drawing of the texture: solid, cut out where transparent. */
    public static Key3 of(ResourceLocation texture) {
        return textured("entity_cutout", texture);
    }

    public static Key3 entityCutoutNoCull(ResourceLocation texture) {
        return textured("entity_cutout_no_cull", texture);
    }

    public static Key3 entityTranslucent(ResourceLocation texture) {
        return textured("entity_translucent", texture);
    }

    /** The untextured lines of the block outline brush. */
    public static Key3 brushKey() {
        return textured("lines", null);
    }

    /** The untextured translucent quads of lightning. */
    public static Key3 lightning() {
        return textured("lightning", null);
    }

    /** The outline type of the texture, set up and cleared with the cull piece. */
    protected static Key3 buildParent(ResourceLocation texture, app.curve13.AbstractTexture cull) {
        return new Key3("outline", "quads", 256, 256, false, false, cull::release, cull::destroy, texture);
    }

    public String getName() {
        return name;
    }

    /** The render type this one draws through instead, if any; a plain type has none. */
    public Optional<Key3> getParent() {
        return Optional.empty();
    }

    /** Whether the type shares its textures; a plain type does not. */
    public boolean isFlagged() {
        return false;
    }

    /** Hands the whole sample table to the sampler at once; subclasses walk it span by span. */
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Key3) || o.getClass() != getClass()) return false;
        Key3 other = (Key3) o;
        return name.equals(other.name) && Objects.equals(getTexture(), other.getTexture());
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, getTexture());
    }

    @Override
    public String toString() {
        return name + (getTexture() == null ? "" : "[" + getTexture() + "]");
    }
}
