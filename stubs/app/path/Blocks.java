// Stand-in for the host engine's block list under the package name that CropBlock writes out in full
// (app.path.Blocks.AGE_PROPERTY); the one block list is app.geometry.Blocks, and this only passes its
// property on.
package app.path;

import app.curve5.Color2;

public final class Blocks {

    public static final Color2 AGE_PROPERTY = app.geometry.Blocks.AGE_PROPERTY;

    private Blocks() {
    }
}
