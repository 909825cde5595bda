package app.curve5;

import app.curve2.FeaturePlacement;
import app.pathing.PackedVec3i;

/**
 * A point where foliage attaches to a branching trunk, with the height on the trunk column that the
 * branch to it starts from.
 */
public class FeatureEntry {

	private final FeaturePlacement placement;

	private final int targetY;

	public FeatureEntry(PackedVec3i pos, int targetY) {
		this.placement = new FeaturePlacement(pos, 0, false);
		this.targetY = targetY;
	}

	/** @return the height on the trunk column that the branch starts from */
	public int getTargetY() {
		return targetY;
	}

	/** @return the foliage attachment of the entry */
	public static FeaturePlacement toPlacement(FeatureEntry entry) {
		return entry.placement;
	}
}
