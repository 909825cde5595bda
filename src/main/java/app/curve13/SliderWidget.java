package app.curve13;

import app.ai.goal.Track;

/**
 * The slider of a numeric option: shows the option's value in the settings, scaled to 0..1, and
 * writes back each value it is moved to.
 */
public class SliderWidget extends app.curve.SliderWidget {

    private final OptionSlider option;

    public SliderWidget(Track settings, int x, int y, int width, int height, OptionSlider option) {
        super(settings, x, y, width, height, option.toNormalized(option.getValue(settings)));
        this.option = option;
        updateMessage();
    }

    /** Writes the value back, then shows the option's text for it (the base asks for the text before it applies). */
    @Override
    public void applyValue() {
        option.setValue(model, option.fromNormalized(value));
        updateMessage();
    }

    @Override
    public void updateMessage() {
        setMessage(option.getDisplayText(model));
    }
}
