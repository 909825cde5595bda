package values;

/**
 * A setting that holds an array of floats.
 */
public interface FloatArraySetting {

    float[] getValues();
}
