// Stand-in for the host engine's loot entry factory: what makes a single-item loot pool entry from its weight, quality, conditions and functions.
package app.audio.resample2;

import app.ai.goal.ValueCombiner;
import app.curve11.Effect;
import app.curve2.FunctionNode;

/** Makes an entry from its weight, quality, conditions and functions. */
public interface NodeDefinition {

    FunctionNode create(int weight, int quality, Effect[] conditions, ValueCombiner[] functions);
}
