// Stand-in for the host engine's mob that a held-item layer (app5.SeriesLayer) draws: a creature of a kind of its own, drawn only while visible.
package app.curve6;

import app.audio.resample.Creature;

public class Painter extends Creature {
}
