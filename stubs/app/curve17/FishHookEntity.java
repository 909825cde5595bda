// Stand-in for the host engine's living entity that the segmented-tail model poses, as the shared model base names it.
package app.curve17;

import app.audio.resample.Creature;

public class FishHookEntity extends Creature {
}
