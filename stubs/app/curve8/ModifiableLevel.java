// Stand-in for the host engine's level that world generation may read and change: blocks are tested and set in it.
package app.curve8;

import aac.spectrum.TargetMatcher;
import app.curve20.Drawable;

public interface ModifiableLevel extends TargetMatcher, Drawable {
}
