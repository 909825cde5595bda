package app.curve3;

import app.audio.resample.EntityModel;
import app.curve6.Painter;

/**
 * The model of the mob that a held-item layer (app5.SeriesLayer) draws over.
 */
public class ChartModel extends EntityModel<Painter> {
}
