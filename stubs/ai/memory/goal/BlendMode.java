// Stand-in for the host engine's kinds of material and blending named by biome and block settings.
package ai.memory.goal;

public enum BlendMode {
    NONE, NORMAL, SOLID, MODE_A
}
