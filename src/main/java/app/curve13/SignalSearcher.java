package app.curve13;

import app.math.ListenerBinder;

/**
 * The handler that a menu listener binder (app.math.ListenerBinder) registers for a listener of
 * the secondary kind, the binder's default; it reads the binder's items and side mappers.
 */
public class SignalSearcher {

	private final ListenerBinder binder;

	public SignalSearcher(ListenerBinder binder) {
		this.binder = binder;
	}

	/** @return the binder that registered this handler */
	public ListenerBinder getBinder() {
		return binder;
	}
}
