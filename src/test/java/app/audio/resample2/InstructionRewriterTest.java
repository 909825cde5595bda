package app.audio.resample2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.memory.goal.Cursor;
import ai.memory.goal.RewriteDelegate;
import app.ai.goal.ByteSink;
import app.curve11.ExpressionResult;
import app.geometry2.VisitorBase;
import app.path.LabelNode;
import app.search.ChunkReader;

class InstructionRewriterTest {

    /** A delegate that writes down each call and its arguments, and answers with what it was given. */
    private static final class Recording implements RewriteDelegate {

        final List<Object> calls = new ArrayList<>();

        final ExpressionResult rewritten = new ExpressionResult() {
        };

        final ChunkReader emitted = new ChunkReader() {
            @Override
            public ByteSink readData() {
                return null;
            }

            @Override
            public void release() {
            }
        };

        @Override
        public ExpressionResult rewriteCursor(Cursor cursor) {
            calls.add("rewriteCursor");
            calls.add(cursor);
            return rewritten;
        }

        @Override
        public ChunkReader rewriteResult(ExpressionResult result) {
            calls.add("rewriteResult");
            calls.add(result);
            return emitted;
        }

        @Override
        public void applyCursor(Cursor cursor) {
            calls.add("applyCursor");
            calls.add(cursor);
        }

        @Override
        public void applyPair(ExpressionResult first, ExpressionResult second) {
            calls.add("applyPair");
            calls.add(first);
            calls.add(second);
        }

        @Override
        public void reset() {
            calls.add("reset");
        }

        @Override
        public void applyLabel(LabelNode label) {
            calls.add("applyLabel");
            calls.add(label);
        }
    }

    @Test
    void everyVisitGoesToTheDelegateWithItsArguments() throws IOException {
        Recording delegate = new Recording();
        VisitorBase visitor = new InstructionRewriter(delegate);
        Cursor cursor = new Cursor();
        ExpressionResult a = new ExpressionResult() {
        };
        ExpressionResult b = new ExpressionResult() {
        };
        LabelNode label = new LabelNode();

        assertSame(delegate.rewritten, visitor.parseExpression(cursor));
        assertSame(delegate.emitted, visitor.emitResult(a));
        visitor.visitCursor(cursor);
        visitor.visitPair(a, b);
        visitor.reset();
        visitor.visitLabel(label);

        assertEquals(List.of("rewriteCursor", cursor, "rewriteResult", a, "applyCursor", cursor, "applyPair", a, b,
            "reset", "applyLabel", label), delegate.calls);
    }
}
