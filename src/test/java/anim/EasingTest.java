package anim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EasingTest {

    @Test
    void easingInStartsSlowAndEasingOutStartsFast() {
        assertEquals(2.5f, Easing.easeIn(1, 0, 10, 2), 1e-6f);
        assertEquals(7.5f, Easing.easeOut(1, 0, 10, 2), 1e-6f);
    }
}
