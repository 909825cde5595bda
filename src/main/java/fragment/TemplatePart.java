package fragment;

import java.util.List;
import java.util.stream.Collectors;

import app.curve17.Player;
import app.curve19.CommandSource;
import app.curve20.TargetSelector;
import app.render.Entity;
import app.text.ITextComponent;
import app.text.StringTextComponent;

/**
 * A selector span of a message: where it starts and ends in the text, and the selector that its
 * text is replaced by.
 */
public class TemplatePart {

    private final int start;

    private final int end;

    private final TargetSelector selector;

    public TemplatePart(int start, int end, TargetSelector selector) {
        this.start = start;
        this.end = end;
        this.selector = selector;
    }

    /** Where the span starts in the text. */
    public int start() {
        return start;
    }

    /** Where the span ends in the text: the offset just past it. */
    public int end() {
        return end;
    }

    /** The names of the entities the selector picks for the source, joined by commas. */
    public ITextComponent toComponent(CommandSource source) {
        List<Entity> found = selector.findEntities(source);
        return new StringTextComponent(found.stream()
                .map(e -> e instanceof Player ? ((Player) e).getName() : e.getType().getName())
                .collect(Collectors.joining(", ")));
    }
}
