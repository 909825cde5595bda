package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import aac.spectrum.ResourceLocation;
import app.render.SuggestionEntry;

/** The command-source helpers that match ids and words and build suggestions. */
class SuggestionProvider2Test {

    @Test
    void aPrefixMatchesAWordAtTheStartOrAfterAnUnderscore() throws Exception {
        List<String> list = SuggestionProvider2.suggestStrings(List.of("stone", "red_stone", "tone"),
            new SuggestionsBuilder("St", 0)).get().getList();
        assertEquals(List.of("stone", "red_stone"), list);
        assertTrue(SuggestionProvider2.matchesWords("", "anything"));
        assertFalse(SuggestionProvider2.matchesWords("tone", "cobble_stone"));
    }

    @Test
    void anIdIsMatchedByItsFullFormOnlyWhenTheInputHasAColon() {
        List<ResourceLocation> ids = List.of(new ResourceLocation("mod", "red_stone"), new ResourceLocation("other", "stone"));
        List<ResourceLocation> byNamespace = new ArrayList<>();
        SuggestionProvider2.forEachMatching(ids, "mo", id -> id, byNamespace::add);
        assertEquals(List.of(ids.get(0)), byNamespace);
        List<ResourceLocation> byFullId = new ArrayList<>();
        SuggestionProvider2.forEachMatching(ids, "other:st", id -> id, byFullId::add);
        assertEquals(List.of(ids.get(1)), byFullId);
    }

    @Test
    void theRestAfterAPrefixIsMatchedAndTheSuggestionCarriesThePrefix() throws Exception {
        List<ResourceLocation> ids = List.of(new ResourceLocation("mod", "stone"));
        assertEquals(List.of("#mod:stone"), SuggestionProvider2.suggestIdentifiers(ids,
            new SuggestionsBuilder("#m", 0), "#").get().getList());
        assertTrue(SuggestionProvider2.suggestIdentifiers(ids, new SuggestionsBuilder("x", 0), "#").get().isEmpty());
    }

    @Test
    void anIdOfTheDefaultNamespaceIsMatchedByItsPathToo() throws Exception {
        List<ResourceLocation> ids = List.of(new ResourceLocation("red_stone"), new ResourceLocation("mod", "stone"));
        assertEquals(List.of(ids.get(0).toString()), SuggestionProvider2.suggestIdentifiers(ids,
            new SuggestionsBuilder("Sto", 0)).get().getList());
    }

    private static List<String> pairs(String typed) throws Exception {
        List<SuggestionEntry> entries = List.of(new SuggestionEntry("1", "2", "3"));
        return SuggestionProvider2.suggestMatchingWordPairs(typed, entries, new SuggestionsBuilder("", 0), s -> true)
            .get().getList();
    }

    @Test
    void wordTriplesOfferWhatIsLeftToType() throws Exception {
        assertEquals(List.of("1", "1 2", "1 2 3"), pairs(""));
        assertEquals(List.of("5 2", "5 2 3"), pairs("5"));
        assertEquals(List.of("5 6 3"), pairs("5 6"));
        assertTrue(pairs("5 6 7").isEmpty());
    }

    @Test
    void wordPairsOfferNamesAndValuesAndTheTestCanRefuseThem() throws Exception {
        List<SuggestionEntry> entries = List.of(new SuggestionEntry("1", "2", "3"));
        assertEquals(List.of("1", "1 3"), SuggestionProvider2.suggestMatchingEntries("", entries,
            new SuggestionsBuilder("", 0), s -> true).get().getList());
        assertEquals(List.of("7 3"), SuggestionProvider2.suggestMatchingEntries("7", entries,
            new SuggestionsBuilder("", 0), s -> true).get().getList());
        assertTrue(SuggestionProvider2.suggestMatchingEntries("", entries,
            new SuggestionsBuilder("", 0), s -> false).get().isEmpty());
    }
}
