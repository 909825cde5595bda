package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.render2.AbstractCurveFiller;
import app5.Channel;

class KeyframeAnimatorTest {

    /** The ride sound as the sound system holds it: it reads the level the sound set. */
    private static final class Heard extends KeyframeAnimator {

        Heard(AbstractCurveFiller player, Channel cart) {
            super(player, cart);
        }

        float level() {
            return progress;
        }
    }

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    private final Channel cart = new Channel();

    private Heard riding(double speedX, double speedZ) {
        player.setRunning(true);
        player.setActive(cart);
        cart.setVelocity(speedX, 0.0, speedZ);
        return new Heard(player, cart);
    }

    @Test
    void theLevelIsTheEasedHorizontalSpeedTimesThreeQuarters() {
        Heard sound = riding(0.5, 0.0);
        sound.update();
        assertEquals(0.375F, sound.level(), 1e-6F);

        // the height of the motion does not count; 0.3 and 0.4 across make 0.5
        cart.setVelocity(0.3, 2.0, 0.4);
        sound.update();
        assertEquals(0.375F, sound.level(), 1e-6F);

        // a speed of one block a tick gives three quarters
        cart.setVelocity(0.0, 0.0, -1.0);
        sound.update();
        assertEquals(0.75F, sound.level(), 1e-6F);

        // below a hundredth the cart counts as standing
        cart.setVelocity(0.05, 0.0, 0.0);
        sound.update();
        assertEquals(0.0F, sound.level());
    }

    @Test
    void theSoundFallsSilentAndEndsWhenTheRideEndsOrThePlayerRidesAnotherCart() {
        Heard sound = riding(0.5, 0.0);
        sound.update();
        assertFalse(sound.isExpired());
        player.setActive(new Channel());
        sound.update();
        assertEquals(0.0F, sound.level());
        assertTrue(sound.isExpired(), "the host drops the ended sound; boarding again starts a new one");

        sound = riding(0.5, 0.0);
        sound.update();
        player.setRunning(false);
        sound.update();
        assertEquals(0.0F, sound.level());
        assertTrue(sound.isExpired());

        sound = riding(0.5, 0.0);
        sound.update();
        cart.done = true;
        sound.update();
        assertEquals(0.0F, sound.level());
        assertTrue(sound.isExpired());
    }
}
