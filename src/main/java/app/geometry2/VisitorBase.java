package app.geometry2;

import java.io.IOException;

import ai.memory.goal.Cursor;
import app.curve11.ExpressionResult;
import app.path.LabelNode;
import app.search.ChunkReader;

/**
 * A visitor over a stream of instructions: it parses the expression at a cursor, emits a result,
 * and is told of cursors, pairs of results and labels as they come, and of a reset.
 */
public interface VisitorBase {

    ExpressionResult parseExpression(Cursor cursor) throws IOException;

    ChunkReader emitResult(ExpressionResult result) throws IOException;

    void visitCursor(Cursor cursor) throws IOException;

    void visitPair(ExpressionResult first, ExpressionResult second);

    void reset();

    void visitLabel(LabelNode label);
}
