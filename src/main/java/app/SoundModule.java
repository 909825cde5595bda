package app;

import app.curve.OptionKind;
import app2.BooleanOption;
import config.model.Visibility;
import feature.Option;

/**
 * With its "Sound" setting on, switching a module on or off plays the activate or deactivate
 * sound while the client runs in full.
 */
public class SoundModule extends Option {

    public SoundModule() {
        super(Visibility.PRIMARY, "Sounds", "Plays a sound when a module is switched on or off.");
        this.addOption(new BooleanOption("Sound", "Play the activate and deactivate sounds.", OptionKind.TOGGLE, false) {});
    }
}
