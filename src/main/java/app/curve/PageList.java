package app.curve;

import java.util.ArrayList;
import java.util.List;

import app.PageSource;
import app.search2.HudElement;
import app.text.ITextComponent;
import app.text.TranslationTextComponent;

/**
 * The table a paged slot menu opens on: the entries added to it, in order.
 */
public class PageList implements PageSource {

    private final List<HudElement> lines = new ArrayList<>();

    @Override
    public List<HudElement> getLines() {
        return lines;
    }

    @Override
    public ITextComponent getTitle() {
        return new TranslationTextComponent("menu.root");
    }
}
