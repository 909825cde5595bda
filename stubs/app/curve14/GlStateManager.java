// Stand-in for the host engine's GL state manager: it keeps the state that callers set (the matrix
// stack, the colour, the enable flags and masks) and draws nothing, as there is no GL context.
package app.curve14;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;

import app.curve18.DrawCall;
import app.pathing.Axis;

public final class GlStateManager {

    /** The GL state that a push saves and a pop restores. */
    private static final class State {
        boolean blend;
        boolean depth = true;
        boolean alpha;
        boolean texture = true;
        boolean lighting;
        boolean cull = true;
        boolean depthMask = true;
        boolean[] colorMask = {true, true, true, true};
        float[] color = {1.0F, 1.0F, 1.0F, 1.0F};
        int shadeModel = 0x1D01;
        int alphaFunc = 0x0207;
        float alphaRef;
        int activeTexture = 0x84C0;
        int matrixMode = 0x1700;
        int depthFunc = 0x0201;
        float lineWidth = 1.0F;
        int[] blendFunc = {0x0302, 0x0303, 1, 0};

        State copy() {
            State s = new State();
            s.blend = blend;
            s.depth = depth;
            s.alpha = alpha;
            s.texture = texture;
            s.lighting = lighting;
            s.cull = cull;
            s.depthMask = depthMask;
            s.colorMask = colorMask.clone();
            s.color = color.clone();
            s.shadeModel = shadeModel;
            s.alphaFunc = alphaFunc;
            s.alphaRef = alphaRef;
            s.activeTexture = activeTexture;
            s.matrixMode = matrixMode;
            s.depthFunc = depthFunc;
            s.lineWidth = lineWidth;
            s.blendFunc = blendFunc.clone();
            return s;
        }
    }

    private static State state = new State();

    private static final Deque<State> states = new ArrayDeque<>();

    private static final Deque<DrawCall> matrices = new ArrayDeque<>();

    private static DrawCall matrix = DrawCall.identity();

    private static int viewportHeight;

    private static final Thread renderThread = Thread.currentThread();

    private GlStateManager() {
    }

    public static boolean isOnRenderThread() {
        return Thread.currentThread() == renderThread;
    }

    public static boolean isOnMainThread() {
        return isOnRenderThread();
    }

    /** Runs the call now; there is one thread here. */
    public static void runOnRenderThread(Runnable call) {
        call.run();
    }

    public static void execute(Runnable call) {
        call.run();
    }

    public static void registerReloadListener(BooleanSupplier ready) {
    }

    /** Readies the state for a texture upload: the texture unit back to the first. */
    public static void prepare() {
        state.activeTexture = 0x84C0;
    }

    public static void prepareTexture() {
        prepare();
        state.texture = true;
    }

    public static void uploadTexture(Runnable upload, int size) {
        prepareTexture();
        upload.run();
    }

    public static void begin() {
        resetState();
    }

    // The matrix stack.

    public static void pushMatrix() {
        matrices.push(matrix.copy());
    }

    public static void popMatrix() {
        matrix = matrices.pop();
    }

    public static void loadIdentity() {
        matrix = DrawCall.identity();
    }

    public static void matrixMode(int mode) {
        state.matrixMode = mode;
    }

    public static void multMatrix(DrawCall other) {
        matrix.append(other);
    }

    public static void translate(float x, float y, float z) {
        matrix.append(DrawCall.translation(x, y, z));
    }

    public static void scale(float x, float y, float z) {
        matrix.append(DrawCall.scaling(x, y, z));
    }

    /** Turns about the Y axis by the first angle, in degrees, then X and Z by the others. */
    public static void rotate(float yaw, float pitch, float roll) {
        matrix.append(DrawCall.rotationY(yaw));
        matrix.append(DrawCall.rotationX(pitch));
        matrix.append(DrawCall.rotationZ(roll));
    }

    // Saving and restoring the state.

    public static void pushState() {
        states.push(state.copy());
    }

    /** Restores the state last saved; with none saved, GL leaves the state as it is. */
    public static void popState() {
        if (!states.isEmpty()) {
            state = states.pop();
        }
    }

    /** Pops every saved state and matrix. */
    public static void popAll() {
        while (!states.isEmpty()) {
            state = states.pop();
        }
        while (!matrices.isEmpty()) {
            matrix = matrices.pop();
        }
    }

    public static void resetState() {
        state = new State();
    }

    /** Sets the state with the given GL enum on. */
    public static void setState(int cap) {
        switch (cap) {
            case 0x0BE2: state.blend = true; break;
            case 0x0B71: state.depth = true; break;
            case 0x0BC0: state.alpha = true; break;
            case 0x0DE1: state.texture = true; break;
            case 0x0B50: state.lighting = true; break;
            case 0x0B44: state.cull = true; break;
            default: state.alphaFunc = cap; break;
        }
    }

    // Flags.

    public static void enableBlend() { state.blend = true; }
    public static void disableBlend() { state.blend = false; }
    public static void enableDepth() { state.depth = true; }
    public static void disableDepth() { state.depth = false; }
    public static void enableDepthTest() { enableDepth(); }
    public static void disableDepthTest() { disableDepth(); }
    public static void depthFunc(int func) { state.depthFunc = func; }
    public static void enableAlpha() { state.alpha = true; }
    public static void disableAlpha() { state.alpha = false; }
    public static void enableTexture() { state.texture = true; }
    public static void disableTexture() { state.texture = false; }
    public static void enableTexture2D() { enableTexture(); }
    public static void disableTexture2D() { disableTexture(); }
    public static void enableLighting() { state.lighting = true; }
    public static void disableLighting() { state.lighting = false; }
    public static void enableCull() { state.cull = true; }
    public static void disableCull() { state.cull = false; }

    public static void enableSmooth() {
        shadeModel(0x1D01);
    }

    public static void shadeModel(int mode) {
        state.shadeModel = mode;
    }

    public static void setActiveUnit(int mode) {
        shadeModel(mode);
    }

    public static boolean isAlphaEnabled() { return state.alpha; }

    public static int getAlphaFunc() { return state.alphaFunc; }

    public static float getAlphaRef() { return state.alphaRef; }

    public static void alphaFunc(int func, float ref) {
        state.alphaFunc = func;
        state.alphaRef = ref;
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(0x0302, 0x0303, 1, 0);
    }

    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        state.blendFunc = new int[] {srcRgb, dstRgb, srcAlpha, dstAlpha};
    }

    public static void depthMask(boolean mask) {
        state.depthMask = mask;
    }

    public static void setDepthMask(boolean mask) {
        depthMask(mask);
    }

    public static void setColorMask(boolean red, boolean green, boolean blue, boolean alpha) {
        state.colorMask = new boolean[] {red, green, blue, alpha};
    }

    public static void color(float red, float green, float blue, float alpha) {
        state.color = new float[] {red, green, blue, alpha};
    }

    public static void setColor(float red, float green, float blue, float alpha) {
        color(red, green, blue, alpha);
    }

    public static void resetColor() {
        color(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void lineWidth(float width) {
        state.lineWidth = width;
    }

    public static void setLineWidth(float width) {
        lineWidth(width);
    }

    public static void activeTexture(int unit) {
        state.activeTexture = unit;
    }

    /** Sets the texture coordinates of a texture unit, the light map's for unit 33986. */
    public static void glMultiTexCoord2f(int unit, float u, float v) {
        activeTexture(unit);
    }

    public static void setViewport(int width, int height) {
        viewportHeight = height;
    }

    // Draws: there is no GL here, so nothing is drawn.

    public static void drawLine(Axis from, Axis to, DrawCall matrix) {
    }

    public static void drawSegment(Axis from, Axis to) {
    }

    public static void drawSegmentRaw(Axis from, Axis to) {
    }

    // Reading the state back.

    public static float getLineWidth() { return state.lineWidth; }

    public static int getShadeModel() { return state.shadeModel; }

    public static boolean getDepthMask() { return state.depthMask; }

    public static boolean isDepthTest() { return state.depth; }

    public static int getDepthFunc() { return state.depthFunc; }

    public static boolean[] getColorMask() { return state.colorMask.clone(); }
}
