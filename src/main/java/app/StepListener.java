/*
 * Single-method callback that takes a step context, file path, offset and base index.
 */
package app;

import inventory.Offset2;

import records.StepContext;

public interface StepListener {
    void onStepEvent(StepContext context, String filePath,
                     Offset2 offset, int baseIndex);
}
