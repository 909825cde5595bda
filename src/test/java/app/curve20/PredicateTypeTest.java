package app.curve20;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.mojang.serialization.Codec;

import app.pathing.BlockPos;

class PredicateTypeTest {

    /** A rule test that holds for a position at most some distance from the origin along y. */
    static final class WithinHeight extends PredicateType {

        static final PredicateTypeRef<WithinHeight> TYPE = CodecUtil.ruleTestTypes.register("within_height",
            () -> Codec.INT.xmap(WithinHeight::new, test -> test.height));

        final int height;

        WithinHeight(int height) {
            this.height = height;
        }

        @Override
        public boolean test(Position uv1, Position uv2, Position uv3, Random random) {
            return Math.abs(((BlockPos) uv2).getY() - ((BlockPos) uv1).getY()) <= height;
        }

        @Override
        public PredicateTypeRef<?> getType() {
            return TYPE;
        }
    }

    @Test
    void aRuleTestIsWrittenUnderItsTypeAndReadBackByIt() {
        Object data = PredicateType.CODEC.encode(new WithinHeight(4));
        assertEquals("game:within_height", ((Map<?, ?>) data).get("predicate_type"));

        PredicateType read = PredicateType.CODEC.decode(data);
        BlockPos origin = new BlockPos(0, 60, 0);
        assertTrue(read.test(origin, new BlockPos(0, 64, 0), origin, new Random()));
        assertFalse(read.test(origin, new BlockPos(0, 65, 0), origin, new Random()));
    }
}
