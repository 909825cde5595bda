// Stand-in for the host engine's registry of sound events.
package app.pathing;

import app.curve.DrawContext;

public class SoundEvent {

    public static final DrawContext CLICK = new DrawContext("click");
}
