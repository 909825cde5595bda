// Stand-in for the host engine's data-fixing library: the groups of record fields that a record codec builder's group returns.
package com.mojang.datafixers;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A group of N fields of a record; {@code apply} joins them with the record's constructor into the
 * builder of the whole record. The first type argument is the builder kind
 * ({@code RecordCodecBuilder.Mu<O>}), the others the field types.
 */
public final class Products {

    private Products() {
    }

    /** The record codec of the fields, built by the constructor from the decoded field values. */
    @SuppressWarnings("unchecked")
    static <R> RecordCodecBuilder<R, R> join(RecordCodecBuilder<?, ?>[] fields, Function<Object[], R> constructor) {
        return RecordCodecBuilder.of(Function.identity(), new MapCodec<R>() {
            @Override
            public void encode(R value, Map<String, Object> out) {
                for (RecordCodecBuilder<?, ?> field : fields) {
                    ((RecordCodecBuilder<R, Object>) field).encodeField(value, out);
                }
            }

            @Override
            public R decode(Map<?, ?> in) {
                Object[] values = new Object[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    values[i] = fields[i].decodeField(in);
                }
                return constructor.apply(values);
            }
        });
    }

    public static final class P1<F, T1> {

        private final RecordCodecBuilder<?, T1> t1;

        public P1(RecordCodecBuilder<?, T1> t1) {
            this.t1 = t1;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function<T1, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1}, v -> function.apply((T1) v[0]));
        }
    }

    public static final class P2<F, T1, T2> {

        private final RecordCodecBuilder<?, T1> t1;

        private final RecordCodecBuilder<?, T2> t2;

        public P2(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2) {
            this.t1 = t1;
            this.t2 = t2;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, BiFunction<T1, T2, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1, t2}, v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public static final class P3<F, T1, T2, T3> {

        private final RecordCodecBuilder<?, T1> t1;

        private final RecordCodecBuilder<?, T2> t2;

        private final RecordCodecBuilder<?, T3> t3;

        public P3(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function3<T1, T2, T3, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1, t2, t3}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public static final class P4<F, T1, T2, T3, T4> {

        private final RecordCodecBuilder<?, T1> t1;

        private final RecordCodecBuilder<?, T2> t2;

        private final RecordCodecBuilder<?, T3> t3;

        private final RecordCodecBuilder<?, T4> t4;

        public P4(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function4<T1, T2, T3, T4, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]));
        }

        /** These four fields and one more. */
        public <T5> P5<F, T1, T2, T3, T4, T5> and(RecordCodecBuilder<?, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }
    }

    public static final class P5<F, T1, T2, T3, T4, T5> {

        private final RecordCodecBuilder<?, T1> t1;

        private final RecordCodecBuilder<?, T2> t2;

        private final RecordCodecBuilder<?, T3> t3;

        private final RecordCodecBuilder<?, T4> t4;

        private final RecordCodecBuilder<?, T5> t5;

        public P5(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4, t5}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    public static final class P6<F, T1, T2, T3, T4, T5, T6> {

        private final RecordCodecBuilder<?, T1> t1;

        private final RecordCodecBuilder<?, T2> t2;

        private final RecordCodecBuilder<?, T3> t3;

        private final RecordCodecBuilder<?, T4> t4;

        private final RecordCodecBuilder<?, T5> t5;

        private final RecordCodecBuilder<?, T6> t6;

        public P6(RecordCodecBuilder<?, T1> t1, RecordCodecBuilder<?, T2> t2, RecordCodecBuilder<?, T3> t3, RecordCodecBuilder<?, T4> t4, RecordCodecBuilder<?, T5> t5, RecordCodecBuilder<?, T6> t6) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
            this.t6 = t6;
        }

        /** The builder of the whole record, made from the decoded fields by the function. */
        @SuppressWarnings("unchecked")
        public <R> RecordCodecBuilder<R, R> apply(RecordCodecBuilder.Instance<R> instance, Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return join(new RecordCodecBuilder<?, ?>[] {t1, t2, t3, t4, t5, t6}, v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5]));
        }
    }
}
