// Stand-in for the host engine's registry of sound events.
package app.pathing;

import app.curve.DrawContext;

public class SoundEvent {

    public static final DrawContext CLICK = new DrawContext("click");

    public static final DrawContext AMBIENT = new DrawContext("ambient");
    public static final DrawContext HURT = new DrawContext("hurt");
    public static final DrawContext DEATH = new DrawContext("death");
    public static final DrawContext STEP = new DrawContext("step");
    public static final DrawContext SPLASH = new DrawContext("splash");
    public static final DrawContext SWIM = new DrawContext("swim");
    public static final DrawContext IDLE = new DrawContext("idle");
    public static final DrawContext DEFAULT = new DrawContext("default");
    public static final DrawContext PLACE = new DrawContext("place");
    public static final DrawContext PICKUP = new DrawContext("pickup");
    public static final DrawContext REPLACE = new DrawContext("replace");
    public static final DrawContext WARNING = new DrawContext("warning");

    public static final DrawContext IDLE_SOUND = new DrawContext("idle_sound");
    public static final DrawContext ANGRY_SOUND = new DrawContext("angry_sound");
    public static final DrawContext STEP_SOUND = new DrawContext("step_sound");
    public static final DrawContext EAT_SOUND = new DrawContext("eat_sound");
    public static final DrawContext AMBIENT_SOUND = new DrawContext("ambient_sound");
    public static final DrawContext DEATH_SOUND = new DrawContext("death_sound");
    public static final DrawContext FLOP_SOUND = new DrawContext("flop_sound");
}
