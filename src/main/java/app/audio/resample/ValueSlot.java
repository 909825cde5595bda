package app.audio.resample;

import app.curve11.Item;

/**
 * A slot whose getter yields T while its setter accepts an Item.
 */
public interface ValueSlot<T> {

	int getSize();

	T getItem();

	void setItem(Item item);

}
