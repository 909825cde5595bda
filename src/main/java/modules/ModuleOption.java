package modules;

import config.model.Visibility;
import feature.Option;

/**
 * An option that is itself a module; it switches off without a sound.
 */
public abstract class ModuleOption extends Option {

    public ModuleOption(Visibility visibility, String name, String description) {
        super(visibility, name, description);
    }
}
