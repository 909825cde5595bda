// Stand-in for the host engine's registry of sound events.
package app.pathing;

import app.curve.DrawContext;

public class SoundEvent {

    public static final DrawContext CLICK = new DrawContext("click");
    public static final DrawContext BREAK = new DrawContext("break");
    public static final DrawContext SOUND = new DrawContext("sound");
    public static final DrawContext LAND = new DrawContext("land");
    public static final DrawContext EAT = new DrawContext("eat");
    public static final DrawContext AMBIENT_LOOP = new DrawContext("ambient_loop");
    public static final DrawContext MOOD = new DrawContext("mood");
    public static final DrawContext ADDITIONS = new DrawContext("additions");
    public static final DrawContext MUSIC = new DrawContext("music");
    public static final DrawContext AMBIENT_MOOD = MOOD;
    public static final DrawContext AMBIENT_ADDITIONS = ADDITIONS;
    public static final DrawContext LAYER_A = AMBIENT_LOOP;
    public static final DrawContext SETTING_A = MOOD;
    public static final DrawContext SPAWN_A = ADDITIONS;
    public static final DrawContext PROPERTY_A = MUSIC;

    public static final DrawContext SHOOT = new DrawContext("shoot");

    /** A fishing hook cast, and reeled in. */
    public static final DrawContext ENTITY_BOBBER_THROW = new DrawContext("entity_bobber_throw");
    public static final DrawContext ENTITY_BOBBER_RETRIEVE = new DrawContext("entity_bobber_retrieve");

    public static final DrawContext AMBIENT = new DrawContext("ambient");
    public static final DrawContext TOP = new DrawContext("top");
    public static final DrawContext HURT = new DrawContext("hurt");
    public static final DrawContext DEATH = new DrawContext("death");
    public static final DrawContext STEP = new DrawContext("step");
    public static final DrawContext SEGMENT_DRAW_CONTEXT = new DrawContext("segment_view.ambient");
    public static final DrawContext SEGMENT_NEIGHBOR = new DrawContext("segment_view.hurt");
    public static final DrawContext SEGMENT_DIRECTION = new DrawContext("segment_view.death");
    public static final DrawContext SEGMENT_STEP = new DrawContext("segment_view.step");
    public static final DrawContext DIRECTION2 = new DrawContext("tree_layout_engine.ambient");
    public static final DrawContext NEIGHBOR = new DrawContext("tree_layout_engine.hurt");
    public static final DrawContext DIRECTION = new DrawContext("tree_layout_engine.death");
    public static final DrawContext SPLASH = new DrawContext("splash");
    public static final DrawContext SWIM = new DrawContext("swim");
    public static final DrawContext IDLE = new DrawContext("idle");
    public static final DrawContext EMPTY = new DrawContext("empty");
    public static final DrawContext STONE = new DrawContext("stone");
    public static final DrawContext DEFAULT = new DrawContext("default");
    public static final DrawContext PLACE = new DrawContext("place");
    public static final DrawContext PICKUP = new DrawContext("pickup");
    public static final DrawContext REPLACE = new DrawContext("replace");
    public static final DrawContext WARNING = new DrawContext("warning");
    /** A spell goal starting to cast. */
    public static final DrawContext PRIMARY = new DrawContext("primary");

    public static final DrawContext IDLE_SOUND = new DrawContext("idle_sound");
    public static final DrawContext BLOCK_PORTAL_AMBIENT = new DrawContext("portal.ambient");
    public static final DrawContext ANGRY_SOUND = new DrawContext("angry_sound");
    public static final DrawContext STEP_SOUND = new DrawContext("step_sound");
    public static final DrawContext EAT_SOUND = new DrawContext("eat_sound");
    public static final DrawContext AMBIENT_SOUND = new DrawContext("ambient_sound");
    public static final DrawContext DEATH_SOUND = new DrawContext("death_sound");
    public static final DrawContext FLOP_SOUND = new DrawContext("flop_sound");
    public static final DrawContext CANVAS_MOVED = new DrawContext("canvas_moved");
    public static final DrawContext MOVED = new DrawContext("moved");
    public static final DrawContext VISIBLE_STEP = new DrawContext("visible_step");
    public static final DrawContext HIDDEN_STEP = new DrawContext("hidden_step");

    /** The sound a ridden cart makes while it rolls. */
    public static final DrawContext KIND = new DrawContext("kind");

    /** A locked container refusing to open. */
    public static final DrawContext LOCKED = new DrawContext("locked");

    /** Music, in the order the music choices name it. */
    public static final DrawContext SOUND_1 = new DrawContext("sound_1");
    public static final DrawContext SOUND_2 = new DrawContext("sound_2");
    public static final DrawContext SOUND_3 = new DrawContext("sound_3");
    public static final DrawContext SOUND_4 = new DrawContext("sound_4");
    public static final DrawContext SOUND_5 = new DrawContext("sound_5");
    public static final DrawContext SOUND_6 = new DrawContext("sound_6");
    public static final DrawContext SOUND_7 = new DrawContext("sound_7");
    public static final DrawContext FIZZ = new DrawContext("fizz");
    public static final DrawContext EXTINGUISH = new DrawContext("extinguish");
    /** The pack animal's sounds (app.audio.resample.PathNavigation). */
    public static final DrawContext SUCCESS = new DrawContext("success");
    public static final DrawContext FAILURE = new DrawContext("failure");
    public static final DrawContext BLOCKED = new DrawContext("blocked");
    public static final DrawContext NOT_FOUND = new DrawContext("not_found");
    public static final DrawContext CREATED = new DrawContext("created");
}
