package app4;

import app.math.ListenerBinder;

/**
 * The handler that a menu listener binder (app.math.ListenerBinder) registers for a listener of
 * the primary kind; it reads the binder's items and side mappers.
 */
public class PrimaryListener {

	private final ListenerBinder binder;

	public PrimaryListener(ListenerBinder binder) {
		this.binder = binder;
	}

	/** @return the binder that registered this handler */
	public ListenerBinder getBinder() {
		return binder;
	}
}
