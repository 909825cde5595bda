// Stand-in for the host engine's direction planes: the four horizontal directions and all six faces, as
// sets to walk or to pick a random direction from.
package model;

import app2.Direction;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

public final class Directions implements Iterable<Direction> {

    /** North, east, south and west, turning clockwise. */
    public static final Directions HORIZONTAL = new Directions(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST);

    /** The six faces of a block. */
    public static final Directions ALL = new Directions(Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH,
            Direction.WEST, Direction.EAST);

    /** The horizontal plane, under the name room pieces pick their facing from. */
    public static final Directions Util = HORIZONTAL;

    private final List<Direction> directions;

    private Directions(Direction... directions) {
        this.directions = Collections.unmodifiableList(Arrays.asList(directions));
    }

    /** One of the directions, chosen at random. */
    public Direction pick(Random random) {
        return directions.get(random.nextInt(directions.size()));
    }

    public Direction getRandom(Random random) {
        return pick(random);
    }

    public boolean contains(Direction direction) {
        return directions.contains(direction);
    }

    public boolean test(Direction direction) {
        return contains(direction);
    }

    public List<Direction> toList() {
        return directions;
    }

    public Stream<Direction> stream() {
        return directions.stream();
    }

    @Override
    public Iterator<Direction> iterator() {
        return directions.iterator();
    }
}
