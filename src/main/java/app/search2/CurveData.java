package app.search2;

import app.audio.resample.SampleBuffer;

/**
 * The precomputed tables of a transform: the factors (twiddles) the butterflies multiply by, the
 * values that weight a table, and the samples of a kernel. Worker tasks read them through the
 * static accessors; the owner fills them when it plans the transform.
 */
public class CurveData {

    private final double[] factors;

    private final double[] values;

    private final SampleBuffer view;

    public CurveData(double[] factors, double[] values, SampleBuffer view) {
        this.factors = factors;
        this.values = values;
        this.view = view;
    }

    /** Tables of n cosine and sine factors: factors[k] = cos(pi k / (2n)), values[k] = sin(...). */
    public CurveData(int n) {
        this.factors = new double[n];
        this.values = new double[n];
        this.view = new SampleBuffer(n);
        for (int k = 0; k < n; k++) {
            double angle = Math.PI * k / (2.0 * n);
            factors[k] = Math.cos(angle);
            values[k] = Math.sin(angle);
            view.set(k, factors[k]);
        }
    }

    public static double[] getFactors(CurveData data) {
        return data.factors;
    }

    public static double[] valuesOf(CurveData data) {
        return data.values;
    }

    public static SampleBuffer view(CurveData data) {
        return data.view;
    }
}
