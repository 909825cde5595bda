// Stand-in for the host engine's utility class: the clock, the worker executor and small helpers.
package app.path;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Clock {

    /** The trigger told when a player tames an animal. */
    public static final TameTrigger TAME_EVENT = new TameTrigger();

    private static final long START = System.nanoTime();

    private static ExecutorService executor;

    /** Milliseconds on a clock that only goes forward. */
    public static long getMillis() {
        return (System.nanoTime() - START) / 1_000_000L;
    }

    public static long now() {
        return getMillis();
    }

    /** The executor that background work runs on (daemon threads). */
    public static synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "Worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    /** Hands the object to the consumer and returns it. */
    public static <T> T make(T object, Consumer<? super T> consumer) {
        consumer.accept(object);
        return object;
    }

    public static <T> T create(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T create(Supplier<T> supplier) {
        return supplier.get();
    }

    public static <T> T build(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T populate(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T apply(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T buildTable(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T transform(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    public static <T> T schedule(T object, Consumer<? super T> consumer) {
        return make(object, consumer);
    }

    /** One element of the array, chosen by the random source. */
    public static <T> T getRandom(T[] values, Random random) {
        return values[random.nextInt(values.length)];
    }

    public static <T> T pick(T[] values, Random random) {
        return getRandom(values, random);
    }

    public static <T> T pickRandom(T[] values, Random random) {
        return getRandom(values, random);
    }

    public static <T> T choose(T[] values, Random random) {
        return getRandom(values, random);
    }

    public static <T> T pick(List<T> values, Random random) {
        return values.get(random.nextInt(values.size()));
    }

    /** The throwable itself, for a caller to throw. */
    public static <T extends Throwable> T fail(T throwable) {
        return throwable;
    }

    public static <T> Stream<T> toStream(Optional<? extends T> optional) {
        return optional.isPresent() ? Stream.of(optional.get()) : Stream.empty();
    }

    /** Collects map entries into a map. */
    public static <K, V> Collector<Map.Entry<? extends K, ? extends V>, ?, Map<K, V>> toMap() {
        return Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue);
    }

    /** Told which player tamed which animal; it grants the host's advancements, which are not here. */
    public static class TameTrigger {

        public void trackEntity(Object player, Object animal) {
        }
    }
}
