package ai.memory.goal;

import java.io.IOException;

import app.curve11.ExpressionResult;
import app.path.LabelNode;
import app.search.ChunkReader;

/**
 * What a rewriter hands each visit to ({@link app.audio.resample2.InstructionRewriter}): one method
 * for each kind of visit, which rewrites or applies what it is given.
 */
public interface RewriteDelegate {

    ExpressionResult rewriteCursor(Cursor cursor) throws IOException;

    ChunkReader rewriteResult(ExpressionResult result) throws IOException;

    void applyCursor(Cursor cursor) throws IOException;

    void applyPair(ExpressionResult first, ExpressionResult second);

    void reset();

    void applyLabel(LabelNode label);
}
