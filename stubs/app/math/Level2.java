// Stand-in for the host engine's raider mob, as the target goal and the boat model name it.
package app.math;

import app.curve12.AbstractRaidMob;

public class Level2 extends AbstractRaidMob {
}
