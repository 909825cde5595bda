// Stand-in for the host engine's kinds of material and blending named by biome and block settings.
package ai.memory.goal;

public enum BlendMode {
    NONE, NORMAL, SOLID, MODE_A;

    /** The volume of the sounds of the kind: the usual one. */
    public float getVolume() {
        return 1.0F;
    }

    /** The pitch of the sounds of the kind: the usual one. */
    public float getPitch() {
        return 1.0F;
    }
}
