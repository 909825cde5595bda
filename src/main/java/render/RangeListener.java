package render;

import app.curve.ValueCallback;
import app.curve16.FlatItem;
import app.curve19.Keys;
import app.curve6.IntMapper;
import app.math.ListenerBinder;

/**
 * The handler that a menu listener binder (app.math.ListenerBinder) registers for a range
 * listener: the target table, the range (start, limit, iterations), the callback that takes each
 * value, the items it reads and the mapper of the index (null for none).
 */
public class RangeListener {

	private final ListenerBinder binder;

	private final Keys<?> targetTable;

	private final int start;

	private final int limit;

	private final int iterations;

	private final ValueCallback callback;

	private final Keys<FlatItem> items;

	private final IntMapper indexMapper;

	public RangeListener(ListenerBinder binder, Keys<?> targetTable, int start, int limit, int iterations,
			ValueCallback callback, Keys<FlatItem> items, IntMapper indexMapper) {
		this.binder = binder;
		this.targetTable = targetTable;
		this.start = start;
		this.limit = limit;
		this.iterations = iterations;
		this.callback = callback;
		this.items = items;
		this.indexMapper = indexMapper;
	}

	public int getStart() {
		return start;
	}

	public int getLimit() {
		return limit;
	}

	public int getIterations() {
		return iterations;
	}

	public IntMapper getIndexMapper() {
		return indexMapper;
	}
}
