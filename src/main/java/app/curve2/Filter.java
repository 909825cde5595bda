package app.curve2;

/**
 * A filter of audio blocks.
 */
public interface Filter {

    /**
     * The window of a 32-band complex analysis filter bank, which reads its even values: 640 values
     * of a low-pass prototype (a Kaiser-windowed sinc, beta 8, cut off at half a band of 64), with
     * the sign turned every 128 values, so that folding the five windowed parts of 64 samples keeps
     * each band's phase.
     */
    float[] cosTable = window();

    private static float[] window() {
        float[] table = new float[640];
        double i0Beta = besselI0(8.0);
        for (int n = 0; n < 640; n++) {
            double t = n - 319.5;
            double r = t / 320.0;
            double sinc = Math.sin(Math.PI * t / 128.0) / (Math.PI * t);
            double kaiser = besselI0(8.0 * Math.sqrt(Math.max(0, 1 - r * r))) / i0Beta;
            table[n] = (float) ((n / 128 % 2 == 0 ? 2 : -2) * sinc * kaiser);
        }
        return table;
    }

    private static double besselI0(double x) {
        double sum = 1.0;
        double term = 1.0;
        for (int k = 1; k < 30; k++) {
            term *= (x / (2 * k)) * (x / (2 * k));
            sum += term;
        }
        return sum;
    }
}
