/*
 * Supplies data as a ByteSink; reading may throw IOException.
 */
package app.search;

import java.io.IOException;

import app.ai.goal.ByteSink;

public interface ChunkReader {
    ByteSink readData() throws IOException;

    void release();
}
