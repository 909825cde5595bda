/*
 * Keeps a key-value configuration backed by a YAML file and merged with a defaults resource that a
 * subclass supplies. close() calls loadValues, which lays the stored file over the defaults,
 * passes the merged map to applyValues, writes it back and keeps it in a sorted concurrent map.
 * The typed getters and put work on that map, and clear() writes it to the storage file. values
 * stays null until close() has run, so getters and put depend on that call coming first.
 * interpolate walks SampleTable.points in windows set by the static tolerance, phase and mode of
 * InterpolationSearch.
 */
package app.render;

import app.codec2.YamlIo;
import app.curve10.SerializerRegistry;
import app.curve18.CurveSampler;
import app.curve3.ParserContext;
import app.geom.CurveFlattener;
import app.geom.LoaderBuilder;
import app.math.InterpolationSearch;
import app.path.ReaderOptions;
import app.search.ConfigKeys;
import app4.PropertyStore;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.jetbrains.annotations.Nullable;

public abstract class PersistentConfig implements PropertyStore {
    private final YamlIo yaml = new YamlIo('.', 2);
    private Map<String, Object> values;
    private final File storageFile;

    /**
     * Each thread gets its own ParserContext, so concurrent parse and serialize calls never share
     * one instance.
     */
    private static final ThreadLocal<ParserContext> threadParser = ThreadLocal.withInitial(() -> {
        LoaderBuilder context = new LoaderBuilder();
        context.setSource(ConfigKeys.DEFAULT_SOURCE);
        context.setFlag(false);
        context.setLevel(2);
        return new ParserContext(new ReaderOptions(), new SerializerRegistry(), context);
    });

    public abstract URL getDefaultsUrl();

    /**
     * Worked merge: defaults {a:1, b:2}, file {a:5, c:9}, no ignored keys gives {a:5, b:2},
     * because keys absent from the defaults are dropped.
     */
    public synchronized Map<String, Object> loadValues(File file) {
        List<String> ignoredKeys = getIgnoredKeys();
        URL url = getDefaultsUrl();
        try {
            // Loads the defaults into the shared YamlIo and empties the list under each ignored
            // key; read failures are only printed.
            yaml.read(url.openStream());
            for (String key : ignoredKeys) {
                List<Object> list = yaml.listFor(key);
                if (list != null) {
                    list.clear();
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        Map<String, Object> parsedData = null;
        if (file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                parsedData = (Map<String, Object>) threadParser.get().parse(inputStream);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // A missing file, a read failure or a null parse result all leave an empty user map, so
        // the merge below still runs.
        if (parsedData == null) {
            parsedData = new HashMap<>();
        }
        Map<String, Object> result = parsedData;
        try (InputStream inputStream = url.openStream()) {
            // The merged result starts as a fresh parse of the defaults; if that read fails,
            // result stays the user map and ignored keys are not removed.
            result = (Map<String, Object>) threadParser.get().parse(inputStream);
            for (String key : ignoredKeys) {
                result.remove(key);
            }
            for (Map.Entry<String, Object> entry : parsedData.entrySet()) {
                // Only keys that exist in the defaults and are not ignored take the stored value.
                if (!result.containsKey(entry.getKey())) continue;
                if (ignoredKeys.contains(entry.getKey())) continue;
                result.put(entry.getKey(), entry.getValue());
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        this.applyValues(result);
        // The merged map is written back even when nothing changed, so the file always ends up
        // holding every default key.
        this.saveToFile(file, result);
        return result;
    }

    public abstract void applyValues(Map<String, Object> values);

    public synchronized void saveToFile(File file, Map<String, Object> map) {
        try {
            yaml.write(threadParser.get().serialize(map), file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public abstract List<String> getIgnoredKeys();

    @Override
    public void put(String key, Object value) {
        // The change stays in memory; it reaches disk only when clear() saves.
        // ConcurrentSkipListMap rejects null keys and values with NullPointerException.
        this.values.put(key, value);
    }

    @Override
    public void clear() {
        // Creates the parent directories first so the write can create the file.
        this.storageFile.getParentFile().mkdirs();
        this.saveToFile(this.storageFile, this.values);
    }

    @Override
    public void close() {
        this.storageFile.getParentFile().mkdirs();
        // Reloads and re-merges from disk, discarding any unsaved put calls, and keeps keys sorted
        // in a map that is safe for concurrent access.
        this.values = new ConcurrentSkipListMap<>(this.loadValues(this.storageFile));
    }

    public PersistentConfig(File file) {
        this.storageFile = file;
    }

    @Override
    public Map<String, Object> toMap() {
        return this.values;
    }

    @Nullable
    public <T> T get(String key, Class<T> cls, T def) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return def;
        }
        // The cast is unchecked, so a value of the wrong type only fails where the caller uses it;
        // cls is not consulted.
        return (T) obj;
    }

    public boolean getBoolean(String key, boolean def) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return def;
        }
        // A stored value that is not a Boolean throws ClassCastException rather than returning
        // def.
        return (Boolean) obj;
    }

    @Nullable
    public String getString(String key, String def) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return def;
        }
        return (String) obj;
    }

    public int getInt(String key, int def) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return def;
        }
        // Non-numeric values fall back to def; a stored 3.7 returns 3 through intValue truncation.
        if (!(obj instanceof Number)) {
            return def;
        }
        return ((Number) obj).intValue();
    }

    public double getDouble(String key, double def) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return def;
        }
        if (!(obj instanceof Number)) {
            return def;
        }
        return ((Number) obj).doubleValue();
    }

    public List<Integer> getList(String key) {
        Object obj = this.values.get(key);
        if (obj == null) {
            return new ArrayList<>();
        }
        return (List) obj;
    }

    public void interpolate(CurveSampler curve, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to InterpolationSearch and skips the window walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }
        int start = 0;
        int length = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the window runs from start across the samples below the first
                // point, and next sits just under first: tolerance 2 gives first - 0.002.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample is still below the first one
                while (end < length - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans tolerance samples: start 0 with tolerance 3 (toInt
                // giving 3) ends at 2, and next reads points[2] only if that index exists.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < length) {
                    next = SampleTable.points[end];
                }
            }
            boolean closed = false;
            if (end < length) {
                // START keeps the current value, END takes the next one, any other mode averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // In PENDING a step closes once the sample at start is below the first point.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) {
                    closed = true;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || closed) {
                    // A full window passes its bounds; otherwise only the current sample and the
                    // value are passed with 0.0.
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int nextStart = start + 1;
            // start moves past the window in ACTIVE phase or after a closed step, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || closed) {
                nextStart = end + 1;
            }
            start = nextStart;
            // The loop ends once start passes the last index; in ACTIVE with tolerance 3, start
            // goes 0, 3, 6.
            if (start > length - 1) {
                return;
            }
        }
    }
}
