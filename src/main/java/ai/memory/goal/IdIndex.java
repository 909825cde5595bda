/*
 * Declares a per-feature store that holds one renderer value, which may be null, and a set of long
 * ids, with the whole feature-to-ids map readable and replaceable at once.
 */
package ai.memory.goal;

import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.Map;

import javax.annotation.Nullable;

import app.curve2.Feature;

import app.codec2.BaseRenderer;

public interface IdIndex {

	@Nullable BaseRenderer<?> findValue(Feature<?> feature);

	void putValue(Feature<?> feature, BaseRenderer<?> value);

	LongSet getIds(Feature<?> feature);

	void addId(Feature<?> feature, long value);

	Map<Feature<?>, LongSet> getIndex();

	void setIndex(final Map<Feature<?>, LongSet> index);

}
