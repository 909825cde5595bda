package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.audio.resample2.Scope;
import app.curve11.Executable;
import app.curve19.Keys;
import app.pathing.PackedVec3i;
import app.sampling.Canvas;
import app8.Job;
import io.netty.buffer.Unpooled;

class SmallOnesTest {

    @Test
    void theScaleIsDividedByTheDistanceToThePoint() {
        SqrtScaler scaler = new SqrtScaler(new PackedVec3i(1, 2, 3), 2.0);
        // a squared distance of 16
        assertEquals(0.5, scaler.scaledInverseSqrt(new PackedVec3i(1, 6, 3)));
        assertEquals(Double.POSITIVE_INFINITY, new SqrtScaler(new PackedVec3i(1, 2, 3), 0.0)
            .scaledInverseSqrt(new PackedVec3i(1, 2, 3)));
    }

    @Test
    void aNodeRegistersItsExecutableInTheScope() {
        Scope scope = new Scope();
        Executable executable = new Executable() {
        };
        Job job = SplineFitter2.createNode(scope, "step", executable);
        assertEquals("step", job.getName());
        assertSame(executable, scope.get("step"));
        assertNull(scope.get("other"));
    }

    @Test
    void thePipelineReadsPastTheNextFloatWithoutKeepingIt() throws Exception {
        Canvas canvas = new Canvas(1, Unpooled.buffer().writeFloat(1.5F).writeFloat(2.5F), null);
        new Pipeline(null).accept(canvas, null);
        assertNull(canvas.get(Keys.key));
        assertEquals(2.5F, canvas.read(Keys.key));
    }
}
