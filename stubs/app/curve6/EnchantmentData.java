// Stand-in for the host engine's status effect instance, as the effect packet reads it: the effect, its amplifier, its duration and its three flags.
package app.curve6;

import app5.Event;

public interface EnchantmentData {

    Event getType();

    /** The amplifier. */
    int getLevel();

    /** The duration in ticks. */
    int getAmount();

    boolean hasFirstFlag();

    boolean hasSecondFlag();

    boolean hasThirdFlag();
}
