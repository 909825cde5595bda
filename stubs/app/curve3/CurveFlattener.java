// Stand-in for the host engine's model base class: a model that parts are built for, with its texture size.
package app.curve3;

import java.util.function.Consumer;
import java.util.function.Function;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Direction;
import app.codec2.Brush2;
import app.curve8.ModelPart;
import app.math.InterpolationSearch;
import app.search2.SplinePath;

public abstract class CurveFlattener implements Consumer<ModelPart> {

    /** The texture width and height that parts built for this model use. */
    public int capacity = 64;
    public int batchSize = 32;

    protected CurveFlattener(Function<ResourceLocation, Direction> renderType) {
    }

    /** Called with each part built for this model; a model that keeps its parts overrides it. */
    @Override
    public void accept(ModelPart part) {
    }

    public abstract void render(SplinePath path, Brush2 brush, int light, int overlay, float red, float green,
            float blue, float alpha);

    /** Without a walk of its own the whole sample table is handed over at once. */
    protected void flatten(app.curve18.CurveSampler sampler, app.geom.CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
