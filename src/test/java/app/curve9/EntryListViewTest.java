package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve.fit.Context;
import app.curve17.ItemRenderer;
import app.math.TaskTracker;
import app.search2.SplinePath;
import curve14.Timeline;
import curve20.SelectionSet;

/** The recipe book's tab, drawn and lit as the recipe book screen draws and updates it. */
class EntryListViewTest {

    @Test
    void aTabOfTwoStacksDrawsThemThreeAndFourteenPixelsInAndIsLitOnlyWhileAnEntryIsReady() {
        ItemStack first = new ItemStack(new Base("first"));
        ItemStack second = new ItemStack(new Base("second"));
        Timeline category = new Timeline(first, second);
        EntryListView tab = new EntryListView(category);
        tab.originX = 40;
        tab.originY = 10;

        List<ItemRenderer.Draw> drawn = Context.current().getItemRenderer().getDrawn();
        int before = drawn.size();
        tab.render(new SplinePath(), 0, 0, 1.0F);
        assertEquals(before + 2, drawn.size());
        assertEquals(43, drawn.get(before).x);
        assertEquals(54, drawn.get(before + 1).x);
        assertEquals(15, drawn.get(before + 1).y);

        SelectionSet book = new SelectionSet();
        TaskTracker entry = new TaskTracker();
        book.add(category, entry);
        entry.setReady(true);
        assertFalse(tab.hasEntry(book), "known but nothing can be made");
        entry.setPending(true);
        assertTrue(tab.hasEntry(book));
    }
}
