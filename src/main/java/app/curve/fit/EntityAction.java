/*
 * Contract for applying an effect, scaled by a float amount, to a creature.
 */
package app.curve.fit;

import app.audio.resample.Creature;

public interface EntityAction {

    void apply(Creature creature, float amount);
}
