package app.curve8;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.codec.BaseTask;
import app.curve19.Keys;
import app.pathing.Coordinate;
import app.sampling.Canvas;

/** A value transformer of a list of data items that writes them in the order of their indexes. */
public class IndexedList extends BaseTask<List<Coordinate>, List<Coordinate>> {

    public IndexedList(Keys<List<Coordinate>> kind) {
        super(kind, kind);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object execute(Canvas source, Object value) {
        List<Coordinate> items = new ArrayList<>((List<Coordinate>) value);
        items.sort(Comparator.comparingInt(Coordinate::getIndex));
        return items;
    }
}
