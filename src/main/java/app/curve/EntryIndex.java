/*
 * Describes a searchable span of samples bounded by start and end positions and indices; length
 * and count come from subtracting the start from the end.
 */
package app.curve;

import java.io.File;
import java.util.List;

import app.ai.goal.Sample;

public interface EntryIndex {
	List<Sample> findEntries(String query);
	boolean isValidFile(File file);

	long getStart();
	int getStartIndex();

	long getEnd();
	int getEndIndex();

	default long getLength() {
		return this.getEnd() - this.getStart();
	}

	default int getCount() {
		// Start index 3 and end index 8 give a count of 5.
		return this.getEndIndex() - this.getStartIndex();
	}

	// Turns record separator characters into dots.
	static String normalizeSeparators(String path) {
		return path.replace('\u001e', '.');
	}
}
