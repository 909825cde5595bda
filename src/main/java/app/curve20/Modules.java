package app.curve20;

import java.util.LinkedHashMap;
import java.util.Map;

import feature.Option;

/**
 * The client's modules, one of each class, and the config they are saved to.
 */
public class Modules {

    private final Map<Class<?>, Option> modules = new LinkedHashMap<>();

    private final ModuleConfig config;

    public Modules(ModuleConfig config) {
        this.config = config;
    }

    public void add(Option module) {
        modules.put(module.getClass(), module);
        config.load(module);
    }

    public <T extends Option> T getModule(Class<T> type) {
        return type.cast(modules.get(type));
    }

    public ModuleConfig getConfig() {
        return config;
    }
}
