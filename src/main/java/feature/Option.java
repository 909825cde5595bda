/*
 * Models a named, switchable feature that owns an insertion-ordered set of named settings. It
 * offers typed getters and setters by setting name, and saves or loads its enabled and allowed
 * flags plus each setting to and from JSON. Enabling or disabling registers or unregisters the
 * object on the client event bus, may play a feedback sound, and saves config. Whether it is
 * actually active also depends on the client game state. It also walks a shared sample table in
 * ranges and hands each range to InterpolationSearch.wrap.
 */
package feature;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.pathing.SoundEvent;

import app.SoundModule;
import app.curve.fit.Context;

import setting.ListOption;
import setting.Setting;
import setting.GameState;

import values.FloatArraySetting;

import app.curve11.DecodeException;
import app.curve11.MovingEntity;

import config.model.Visibility;
import config.model.ConfigArrayImpl;

import app.search2.JsonValue;

import modules.ModuleOption;

import app4.SampleTable;
import app.curve16.TypeMarker;

import app.geom.CurveFlattener;
import aac.spectrum.JsonUtils;

import app.curve18.CurveSampler;
import app7.IndexTable;

import app.math.InterpolationSearch;

import app.curve20.ClientState;

public abstract class Option
{
    /**
     * Shared context for all options; loadFrom reads its player field to decide whether to show
     * the development warning.
     */
    public static Context registry = Context.getInstance();
    /**
     * Static, so each annotated class is warned about at most once however many instances exist.
     */
    private static List<Class<? extends Option>> warnedClasses = new ArrayList<>();
    /**
     * A LinkedHashMap, so saveTo and refresh visit settings in the order they were added;
     * addOption keeps the keys unique.
     */
    public Map<String, Setting> subOptions;
    public String name;
    public String description;
    public Visibility visibility;
    public boolean enabled;
    public boolean allowed;
    /**
     * Starts true; shouldBeEnabled only reads it while the game state is LIMITED.
     */
    private boolean loaded;
    private Option parent;
    /**
     * Starts at 0 and grows by one each time setEnabled actually switches the option on.
     */
    private int order;
    private Set<String> tags;
    
    public Option(final Visibility visibility, final String name, final String description) {
        this.loaded = true;
        this.parent = null;
        this.order = 0;
        this.tags = new HashSet<String>();
        this.subOptions = new LinkedHashMap<String, Setting>();
        this.visibility = visibility;
        this.name = name;
        this.description = description;
    }
    
    /**
     * A second setting with a name already present throws IllegalArgumentException and leaves the
     * map unchanged.
     */
    public void addOption(final Setting option) {
        if (!this.subOptions.containsKey(option.getName())) {
            this.subOptions.put(option.getName(), option);
            return;
        }
        throw new IllegalArgumentException("Attempted to add an option with the same name");
    }
    
    /**
     * An unknown name makes get return null, so this throws NullPointerException; the typed
     * getters below catch that, the setters do not.
     */
    public Object getValue(final String name) {
        return this.subOptions.get(name).getValue();
    }
    
    /**
     * Parses the value's text, so only text equal to "true", ignoring case, gives true; an unknown
     * name also gives false.
     */
    public boolean getBoolean(final String name) {
        try {
            return Boolean.parseBoolean(this.getValue(name).toString());
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Expects the stored value to be a Setting object itself, and returns null when it is not a
     * FloatArraySetting, including when the value is null.
     */
    public float[] getFloatArray(final String name) {
        final Setting option = (Setting)this.getValue(name);
        if (!(option instanceof FloatArraySetting)) {
            return null;
        }
        return ((FloatArraySetting) option).getValues();
    }
    
    /**
     * Goes through text, so a stored 2.5 becomes "2.5", fails Integer.parseInt and yields -1; a
     * real -1 and a failure look the same.
     */
    public int getInt(final String name) {
        try {
            return Integer.parseInt(this.getValue(name).toString());
        }
        catch (Exception ex) {
            return -1;
        }
    }
    
    /**
     * A stored integer 3 reads as 3.0f; an unknown name or unparsable text yields -1.0f.
     */
    public float getFloat(final String name) {
        try {
            return Float.parseFloat(this.getValue(name).toString());
        }
        catch (Exception ex) {
            return -1.0f;
        }
    }
    
    /**
     * Casts without converting, so a non-String value or an unknown name yields null.
     */
    public String getString(final String name) {
        try {
            return (String)this.getValue(name);
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Casts the Setting, not its value. A missing name ends in a caught NullPointerException and a
     * non-list setting ends in a caught ClassCastException, so both return null.
     */
    public List<Setting> getList(final String name) {
        try {
            return ((ListOption) this.subOptions.get(name)).getItems();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public void setValue(final String name, final Object value) {
        this.subOptions.get(name).setValue(value);
    }
    
    /**
     * Like setSwitch, identical to setValue apart from boxing the primitive.
     */
    public void setBoolean(final String name, final boolean value) {
        this.subOptions.get(name).setValue(value);
    }
    
    public void setInt(final String name, final int value) {
        this.subOptions.get(name).setValue(value);
    }
    
    public void setSwitch(final String name, final boolean value) {
        this.subOptions.get(name).setValue(value);
    }
    
    public void setString(final String name, final String value) {
        this.subOptions.get(name).setValue(value);
    }
    
    /**
     * Calls onDisable only if the option was on, then clears enabled, sets allowed and resets
     * every setting. It does not touch the event bus or save config.
     */
    public void refresh() {
        if (this.enabled) {
            this.onDisable();
        }
        this.enabled = false;
        this.allowed = true;
        final Iterator<Setting> iterator = this.subOptions.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().reset();
        }
    }
    
    /**
     * Missing or undecodable enabled or allowed keys keep the current values because the
     * DecodeException is swallowed. Settings with no matching entry keep their values too.
     */
    public JsonValue loadFrom(final JsonValue jsonValue) {
        final ConfigArrayImpl options = JsonUtils.getArray(jsonValue, "options");
        try {
            this.enabled = jsonValue.getBoolean("enabled");
        }
        catch (DecodeException ex) {}
        try {
            this.allowed = jsonValue.getBoolean("allowed");
        }
        catch (DecodeException ex) {}
        if (options != null) {
            for (int index = 0; index < options.size(); ++index) {
                final JsonValue entry = options.get(index);
                String entryName = null;
                try {
                    // If the name cannot be decoded it stays null, and equals(null) is false, so
                    // that entry matches no setting.
                    entryName = JsonUtils.getString(entry, "name", (String)null);
                }
                catch (DecodeException ex2) {}
                // only the first setting with a matching name reads the entry
                for (final Setting option : this.subOptions.values()) {
                    if (option.getName().equals(entryName)) {
                        try {
                            option.loadFrom(entry);
                        }
                        catch (DecodeException ex3) {
                            // A failing setting only produces a chat message, and loading goes on
                            // with the next entry.
                            ClientState.getInstance().getMessages().send("Could not initialize settings of " + this.getName() + "." + option.getName() + " from config.");
                        }
                        break;
                    }
                }
            }
        }
        // Warns only when the option was loaded as enabled and the shared context has a player.
        if (this.enabled && Option.registry.player != null) {
            this.checkDevelopmentWarning();
        }
        return jsonValue;
    }
    
    /**
     * Writes the same enabled, allowed and options keys that loadFrom reads, plus name, which
     * loadFrom ignores. It fills and returns the given object.
     */
    public JsonValue saveTo(final JsonValue jsonValue) {
        jsonValue.put("name", this.getName());
        jsonValue.put("enabled", this.enabled);
        jsonValue.put("allowed", this.isAllowed());
        final ConfigArrayImpl options = new ConfigArrayImpl();
        final Iterator<Setting> iterator = this.subOptions.values().iterator();
        while (iterator.hasNext()) {
            options.add(iterator.next().saveTo(new JsonValue()));
        }
        jsonValue.put("options", options);
        return jsonValue;
    }
    
    public void checkDevelopmentWarning() {
        // Checks only classes carrying TypeMarker; after the message the class is added to the
        // shared list, so it is not warned about again.
        if (this.getClass().isAnnotationPresent(TypeMarker.class) && !Option.warnedClasses.contains(this.getClass())) {
            ClientState.getInstance().getMessages().send("This mod is still in development. Be careful!");
            Option.warnedClasses.add(this.getClass());
        }
    }
    
    public void onDisable() {
    }
    
    public boolean isActive() {
        return this.shouldBeEnabled();
    }
    
    public Map<String, Setting> getOptions() {
        return this.subOptions;
    }
    
    public String getKey() {
        return this.name;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public Visibility getAccess() {
        // While the game state is LIMITED, PRIMARY and SECONDARY map to their limited variants;
        // other visibilities and other states pass through unchanged. getVisibility returns the
        // raw value.
        if (ClientState.getInstance().getState() == GameState.LIMITED && this.visibility == Visibility.PRIMARY) {
            return Visibility.PRIMARY_LIMITED;
        }
        if (ClientState.getInstance().getState() == GameState.LIMITED && this.visibility == Visibility.SECONDARY) {
            return Visibility.SECONDARY_LIMITED;
        }
        return this.visibility;
    }
    
    public int getOrder() {
        return this.order;
    }
    
    public Visibility getVisibility() {
        return this.visibility;
    }
    
    public boolean shouldBeEnabled() {
        // For example: DISABLED gives false whatever the flags; LIMITED with loaded false gives
        // false even when enabled; FULL simply returns enabled.
        return ClientState.getInstance().getState() != GameState.DISABLED && (ClientState.getInstance().getState() != GameState.LIMITED || this.isLoaded()) && this.enabled;
    }
    
    /**
     * Unlike setEnabled it plays no sound and leaves order alone. Config is saved even when the
     * value did not change.
     */
    public void setActive(final boolean enabled) {
        if (this.enabled != enabled) {
            if (!(this.enabled = enabled)) {
                ClientState.getInstance().getEventBus().unregister(this);
                this.onDisable();
            }
            else {
                ClientState.getInstance().getEventBus().register(this);
                this.checkDevelopmentWarning();
            }
        }
        ClientState.getInstance().getModules().getConfig().save(this);
    }
    
    public void setEnabledRaw(final boolean enabled) {
        // The assignment is the condition. Each call registers or unregisters even if the flag was
        // already set; it never calls onDisable or saves config.
        if (this.enabled = enabled) {
            ClientState.getInstance().getEventBus().register(this);
        }
        else {
            ClientState.getInstance().getEventBus().unregister(this);
        }
    }
    
    /**
     * Acts only on a real change. Disabling unregisters, plays a sound unless the object is a
     * ModuleOption, then calls onDisable. Enabling registers, always plays a sound, warns and
     * bumps order. Config is saved either way.
     */
    public void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (!enabled) {
                ClientState.getInstance().getEventBus().unregister(this);
                if (!(this instanceof ModuleOption)) {
                    // In FULL the named cue plays if SoundModule's "Sound" setting is on; in
                    // LIMITED a click plays if IndexTable's "Sound" is on, at 0.6 here and 0.7
                    // when enabling.
                    if (ClientState.getInstance().getState() == GameState.FULL && ClientState.getInstance().getModules().getModule(SoundModule.class).getBoolean("Sound")) {
                        ClientState.getInstance().getSoundPlayer().play("deactivate");
                    }
                    if (ClientState.getInstance().getState() == GameState.LIMITED && ClientState.getInstance().getModules().getModule(IndexTable.class).getBoolean("Sound")) {
                        Context.getInstance().getSoundHandler().playSound(MovingEntity.create(SoundEvent.CLICK, 0.6f));
                    }
                }
                this.onDisable();
            }
            else {
                ClientState.getInstance().getEventBus().register(this);
                if (ClientState.getInstance().getState() == GameState.FULL && ClientState.getInstance().getModules().getModule(SoundModule.class).getBoolean("Sound")) {
                    ClientState.getInstance().getSoundPlayer().play("activate");
                }
                if (ClientState.getInstance().getState() == GameState.LIMITED && ClientState.getInstance().getModules().getModule(IndexTable.class).getBoolean("Sound")) {
                    Context.getInstance().getSoundHandler().playSound(MovingEntity.create(SoundEvent.CLICK, 0.7f));
                }
                this.checkDevelopmentWarning();
                ++this.order;
            }
        }
        ClientState.getInstance().getModules().getConfig().save(this);
    }
    
    public void applyEnabled() {
        // Decides from the effective state rather than the raw flag. If enabled is true but the
        // state is DISABLED, this calls setEnabled(true), which changes nothing but still saves
        // config.
        if (this.shouldBeEnabled()) {
            this.setEnabled(false);
        }
        else {
            this.setEnabled(true);
        }
    }
    
    public boolean isAllowed() {
        return this.allowed;
    }
    
    public void setAllowed(final boolean allowed) {
        this.allowed = allowed;
    }
    
    public void setParent(final Option parent) {
        this.parent = parent;
    }
    
    public Option getRoot() {
        // Goes up only one level: the direct parent if there is one, otherwise this option. It
        // does not walk further up.
        Option parent = this;
        if (this.parent != null) {
            parent = this.parent;
        }
        return parent;
    }
    
    public void setLoaded(final boolean loaded) {
        this.loaded = loaded;
    }
    
    public boolean isLoaded() {
        return this.loaded;
    }
    
    public void onInit() {
    }
    
    public void animate(final CurveSampler aabbOutline, final CurveFlattener seg) {
        // With zero tolerance the whole job is passed to wrap in one call and no samples are
        // walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, aabbOutline);
            return;
        }
        int start = 0;
        // Needs SampleTable.points to hold at least count entries; points[0] is read even before
        // the loop.
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int index;
            double value;
            int end;
            // Outside ACTIVE, end is the last index from start whose successor is still below the
            // first sample, and target lies tolerance*0.001 below that first sample.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                target = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    ++index;
                }
                value = first;
                end = index;
            }
            else {
                // In ACTIVE the window spans the truncated tolerance in samples; tolerance 4 with
                // start 0 gives end 3, value points[0] and target points[3].
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    target = SampleTable.points[index];
                }
            }
            // A window running past the last sample is not passed on; index set to 0 makes the
            // start move on by one.
            if (end >= count) {
                index = 0;
            }
            else {
                // CURRENT keeps value, START uses target, and any other mode uses the midpoint;
                // value 1.0 and target 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = target;
                    }
                    else {
                        value = 0.5 * (target + value);
                    }
                }
                // index is reused here as a flag: it is 1 only in PENDING when the window's first
                // sample lies below the table's first sample.
                index = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first) ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(aabbOutline, value, start, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the start moves past end in step mode or after a range was handled, otherwise
            // one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                start = end + 1;
            }
            else {
                ++start;
            }
            // Every pass moves start forward by at least one, so the loop ends once start reaches
            // count.
            if (start >= count) {
                return;
            }
        }
    }
}
