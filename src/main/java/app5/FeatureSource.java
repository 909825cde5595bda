package app5;

import java.util.Random;

import app2.Direction;

import app.codec2.Node;

/**
 * Pairs a per-node test with building a room piece from a direction, node and Random: a board
 * (app.curve11.BoardGenerator) asks its sources in turn for each free cell, and the first whose
 * test takes the cell builds the room there.
 */
public interface FeatureSource {
    boolean test(Node node);

    TileRouter generate(Direction direction, Node node, Random rand);

    /** The cell reached from the cell through the open sides in turn, or null where a side is closed. */
    static Node at(Node cell, Direction... steps) {
        for (Direction step : steps) {
            if (cell == null || !Node.getLinked(cell)[step.index()]) {
                return null;
            }
            cell = Node.getNeighbors(cell)[step.index()];
        }
        return cell;
    }

    /** Whether every cell is there and not yet taken by a room. */
    static boolean free(Node... cells) {
        for (Node cell : cells) {
            if (cell == null || Node.isActive(cell)) {
                return false;
            }
        }
        return true;
    }

    /** Marks the cells taken by a room. */
    static void claim(Node... cells) {
        for (Node cell : cells) {
            Node.setActive(cell, true);
        }
    }
}
