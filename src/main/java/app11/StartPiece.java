package app11;

import java.util.List;
import java.util.Random;

import app.curve.fit.AbstractLayoutEngine;
import app.curve11.PathFinder;

/** The first piece of a layout ({@link PathFinder}): its pending pieces are the points the layout expands next. */
public class StartPiece extends PathFinder {

    public final List<AbstractLayoutEngine> points = engines;

    public StartPiece(Random random, int x, int z) {
        super(random, x, z);
    }
}
