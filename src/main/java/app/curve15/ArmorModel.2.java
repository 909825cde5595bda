package app.curve15;

import app.curve.Frame;

import app.render.Entity;

import app.curve13.Limb;
import app.geom.ModelBase;

public class ArmorModel extends ModelBase
{
    // Picks the pose from the entity's flags; the masked state only steers the order of the checks.
    private static Limb chooseState(final Frame entity) {
        int state = 0x53255B9B & 0xDFEB1BCD;
        // An idle entity returns IDLE at once, before any other flag is read.
        if (!entity.isIdle()) {
            while (true) {
                int stateFlip = 0;
                int n;
                if ((state & 0x200) != 0x0) {
                    if ((state & 0x8000000) != 0x0) {
                        stateFlip = state & 0xC285BBB2;
                        n = 0;
                    }
                    else {
                        stateFlip = state & 0xF78F5FC9;
                        if (entity.isPrimaryActive()) {
                            return Limb.PRIMARY;
                        }
                        n = 0;
                    }
                }
                else {
                    n = 1;
                }
                // n picks the inner branch; continue re-runs it with the updated state, break
                // restarts the outer loop.
                while (true) {
                    Limb result;
                    if (n != 0) {
                        if ((state & 0x8000) != 0x0) {
                            stateFlip = state & 0xBAD110E9;
                            n = 0;
                            continue;
                        }
                        if ((state & 0x10000) == 0x0) {
                            break;
                        }
                        state &= 0x53DF9FBB;
                        // DEFAULT is reached without reading any entity flag.
                        result = Limb.DEFAULT;
                    }
                    else {
                        if ((stateFlip & 0x2000000) == 0x0) {
                            state = stateFlip & 0x44992527;
                            n = 1;
                            continue;
                        }
                        if ((stateFlip & Integer.MAX_VALUE) == 0x0) {
                            state = stateFlip & 0x10DF45CA;
                            break;
                        }
                        state = stateFlip & 0x77E1DFDD;
                        // SECONDARY results only when isSecondaryActive holds; otherwise control
                        // drops back to the n = 1 path.
                        if (!entity.isSecondaryActive()) {
                            n = 1;
                            continue;
                        }
                        result = Limb.SECONDARY;
                    }
                    int finalState = state & 0xDF2D1B09;
                    return result;
                }
            }
        }
        return Limb.IDLE;
    }
    
    @Override
    public void renderTransition(final Entity entity, final float par2, final float par3, final float par4) {
        int state = 0xF1C10DE9 & 0x7FEB6D79;
        // The cast throws ClassCastException if the entity passed in is not a Frame.
        positionOn((Frame)entity, par2, par3, par4);
    }
    
    @Override
    public void renderTransitionBounds(final Entity entity, final float par2, final float par3, final float par4, final float par5, final float par6) {
        int state = 0xDDFFEFEA & 0x7C7F6A23;
        // Same Frame cast as renderTransition; all five floats go to setAngles in their original
        // order.
        setAngles((Frame)entity, par2, par3, par4, par5, par6);
    }
}
