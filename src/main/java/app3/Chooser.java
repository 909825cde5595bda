/*
 * Picks an int choice from a search context plus side and turn flags.
 */
package app3;

import app.search2.Context2;

public interface Chooser {
	int pick(Context2 context, boolean meKings, boolean itMyTurn);
}
