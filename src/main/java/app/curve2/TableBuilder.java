package app.curve2;

/**
 * Builds a table of colour samples, rows by columns, each sample red, green, blue and alpha.
 */
public class TableBuilder {

    private final float[][][] samples;

    public TableBuilder(int rows, int columns) {
        samples = new float[rows][columns][4];
    }

    public void setSample(int row, int column, float red, float green, float blue, float alpha) {
        samples[row][column] = new float[] {red, green, blue, alpha};
    }

    /** The table of the samples set. */
    public Bounds build() {
        return new Bounds(samples);
    }

    /** A built table of colour samples. */
    public static class Bounds {

        private final float[][][] samples;

        public Bounds(float[][][] samples) {
            this.samples = samples;
        }
    }
}
