package app.curve16;

import app.codec.BaseTask;
import app.curve19.Keys;
import app.sampling.Canvas;

/** A value transformer that reads a short of the kind given and writes it as a float. */
public class ShortFloatMap extends BaseTask<Short, Float> {

    public ShortFloatMap(Keys<Short> source) {
        super(source, Keys.FLOAT);
    }

    @Override
    public Object execute(Canvas source, Object value) {
        return ((Short) value).floatValue();
    }
}
