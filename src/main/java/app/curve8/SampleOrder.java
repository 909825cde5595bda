/*
 * Declares an int-returning comparison of a Context2 against a CompoundTag.
 */
package app.curve8;

import app.curve14.Context2;

import app.render3.CompoundTag;

public interface SampleOrder {

    int compare(Context2 xContext, CompoundTag xCompound);

}
