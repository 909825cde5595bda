/*
 * Generic slot that reports a size, returns its item, and accepts an Item.
 */
package app.audio.resample;

public interface ValueSlot<T> {

	int getSize();

	T getItem();

	void accept(Item item);

}
