package app.math;

import app.curve6.IntMapper;

/**
 * The handler that a menu listener binder registers for an indexed listener: the binder, the two
 * indices and the mapper of the index. (app.render2.GlyphPainter, a block entity painter, is
 * another thing.)
 */
public class GlyphPainter {

	private final ListenerBinder binder;

	private final int first;

	private final IntMapper indexMapper;

	private final int second;

	public GlyphPainter(ListenerBinder binder, int first, IntMapper indexMapper, int second) {
		this.binder = binder;
		this.first = first;
		this.indexMapper = indexMapper;
		this.second = second;
	}

	public ListenerBinder getBinder() {
		return binder;
	}

	public int getFirst() {
		return first;
	}

	public int getSecond() {
		return second;
	}

	public IntMapper getIndexMapper() {
		return indexMapper;
	}
}
