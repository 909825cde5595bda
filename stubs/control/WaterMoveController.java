// Stand-in for the host engine's move control of a swimming mob: where the mob wants to swim and how fast.
package control;

import app5.Mob;

public class WaterMoveController extends Mob.MoveControl {

    public WaterMoveController(Mob mob) {
    }
}
