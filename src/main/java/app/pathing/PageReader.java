/*
 * Cloneable reader yielding one ExpressionResult per readPage call, which may throw IOException.
 */
package app.pathing;

import java.io.IOException;

import app.Callback2;

import app.curve11.ExpressionResult;

import ai.memory.goal.Cursor;

public interface PageReader extends Cloneable {

	void setCallback (Callback2 callback);

	ExpressionResult readPage () throws IOException;

	void reset ();

	boolean hasNext ();
	boolean isReady ();

	/**
	 * Public covariant override of Object.clone, so copies need no cast.
	 */
	PageReader clone ();

	Cursor getMetadata ();

}
