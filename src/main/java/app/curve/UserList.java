/*
 * Keeps a map of entries keyed by the string form of their value and stores it as a pretty-printed
 * JSON array in a UTF-8 file. add and remove rewrite the whole file at once and only log a failed
 * write; load replaces the map with what the file holds, built by the subclass's fromJson. get
 * first drops entries whose isReady() is true. sampleCurve walks sample indices and hands ranges
 * to InterpolationSearch according to its tolerance, phase and mode.
 */
package app.curve;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import app.KeyedEntry;

import aac.spectrum.JsonUtils;

import app.path.Clock;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class UserList<K, V extends KeyedEntry<K>> {
	public static final Logger logger = LogManager.getLogger();
	private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();

	private final File file;
	private final Map<String, V> entries = Maps.newHashMap();

	public UserList(final File file) {
		this.file = file;
	}

	public File getFile() {
		return this.file;
	}

	public void add(final V entry) {
		// Entries whose values give the same key string share one slot, so adding a second one
		// replaces the first.
		this.entries.put(this.toKey(entry.getValue()), entry);

		try {
			this.save();
		} catch (final IOException e) {
			UserList.logger.warn("Could not save the list after adding a user.", e);
		}
	}

	public @Nullable V get(final K value) {
		// Pruning happens only here, so values, getKeys, isEmpty and containsKey can still see
		// ready entries.
		this.purgeInvalid();

		return this.entries.get(this.toKey(value));
	}

	public void remove(final K value) {
		this.entries.remove(this.toKey(value));

		try {
			this.save();
		} catch (final IOException e) {
			UserList.logger.warn("Could not save the list after removing a user.", e);
		}
	}

	public void remove(final KeyedEntry<K> entry) {
		this.remove(entry.getValue());
	}

	public String[] getKeys() {
		return this.entries.keySet().toArray(new String[this.entries.size()]);
	}

	public boolean isEmpty() {
		return this.entries.size() < 1;
	}

	/**
	 * add, get, both remove methods, containsKey, purgeInvalid and load all key through this
	 * method, so an override changes lookups for all of them.
	 */
	public String toKey(final K value) {
		return value.toString();
	}

	public boolean containsKey(final K value) {
		return this.entries.containsKey(this.toKey(value));
	}

	// drops every entry whose isReady() holds
	private void purgeInvalid() {
		// Values are collected first and removed afterwards, because removing from the map while
		// iterating its values view would throw ConcurrentModificationException.
		final List<K> list = Lists.newArrayList();

		for (final V entry : this.entries.values()) {
			if (entry.isReady()) {
				list.add(entry.getValue());
			}
		}

		for (final K value : list) {
			this.entries.remove(this.toKey(value));
		}
	}

	public abstract KeyedEntry<K> fromJson(JsonObject json);

	public Collection<V> values() {
		return this.entries.values();
	}

	public void save() throws IOException {
		final JsonArray jsonarray = new JsonArray();
		this.entries.values().stream().map(entry -> {
			return Clock.transform(new JsonObject(), entry::readFrom);
		}).forEach(jsonarray::add);

		// The file is written from scratch each time, so it holds only the current entries.
		try (BufferedWriter writer = Files.newWriter(this.file, StandardCharsets.UTF_8)) {
			UserList.gson.toJson(jsonarray, writer);
		}
	}

	public void load() throws IOException {
		// A missing file leaves the map as it was, and the map is cleared only after the array has
		// been parsed.
		if (this.file.exists()) {
			try (BufferedReader reader = Files.newReader(this.file, StandardCharsets.UTF_8)) {
				final JsonArray jsonarray = UserList.gson.fromJson(reader, JsonArray.class);
				this.entries.clear();

				for (final JsonElement jsonelement : jsonarray) {
					final JsonObject jsonobject = JsonUtils.getObject(jsonelement, "entry");
					final KeyedEntry<K> keyed = this.fromJson(jsonobject);

					// Entries read with a null value are skipped instead of being stored.
					if (keyed.getValue() != null) {
						this.entries.put(this.toKey(keyed.getValue()), (V) keyed);
					}
				}
			}
		}
	}

	/** Walks the sample table from index 0 and hands each found range to the search. */
	public void sampleCurve(final CurveSampler sampler, final CurveFlattener flattener) {
		// With zero tolerance the whole list goes to the search and no samples are walked.
		if (InterpolationSearch.tolerance == 0.0) {
			InterpolationSearch.wrap(this, sampler);
			return;
		}

		int start = 0;
		final int n = CurveSampler.count();
		final double t = SampleTable.points[0];
		Profiler.mark();

		while (true) {
			double t0 = 0.0;
			int hit;
			double value;

			if (InterpolationSearch.phase != Phase.ACTIVE) {
				t0 = t - InterpolationSearch.tolerance * 0.001;
				hit = start;

				// Moves hit forward while the next sample is still below t; with points 1, 2, 3
				// and t = 1, hit stays at start.
				while (hit < n - 1 && SampleTable.points[hit + 1] < t) {
					++hit;
				}

				value = t;
			} else {
				// Covers floor(tolerance) samples from start; with tolerance 3.7 and start 0, hit
				// is 2.
				hit = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
				value = SampleTable.points[start];

				if (hit < n) {
					t0 = SampleTable.points[hit];
				}
			}

			// whether the start moves past the range just handled
			boolean advance = false;

			if (hit < n) {
				if (InterpolationSearch.mode != Mode.CURRENT) {
					if (InterpolationSearch.mode != Mode.START) {
						// Neither CURRENT nor START uses the midpoint, so t0 = 0.4 and value = 1.0
						// give 0.7.
						value = 0.5 * (t0 + value);
					} else {
						value = t0;
					}
				}

				// Only PENDING can advance, and only while the sample at start is below t.
				advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < t;

				if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
					InterpolationSearch.wrap(sampler, value, start, hit);
				} else {
					InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
				}
			}

			// Start moves past hit in this case, otherwise one sample on; the loop ends once start
			// passes n - 1.
			if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
				start = hit + 1;
			} else {
				++start;
			}

			if (start > n - 1) {
				return;
			}
		}
	}
}
