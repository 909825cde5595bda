/*
 * Declares a provider of names, resource ids, tags and suggestion entries, plus static helpers
 * that fill a Brigadier SuggestionsBuilder. Each helper lowercases the builder's remaining input,
 * keeps only candidates that pass matchesWords (directly, or through forEachMatching for
 * ResourceLocation ids), adds them to the builder and returns buildFuture(). The Stream overloads
 * turn a stream into an Iterable with stream::iterator, which can be walked only once; each helper
 * walks it once. The word-pair and entry helpers first build candidate phrases from
 * SuggestionEntry fields, then pass them to suggestStrings.
 */
package app4;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

import app.render.SuggestionEntry;

import app.curve20.World;

import aac.spectrum.ResourceLocation;

import app.curve19.MutableBlockPos;

public interface SuggestionProvider2 {
    Collection<String> getNames();

    /**
     * Defaults to an empty list, so implementations without extra names need not override this.
     */
    default Collection<String> getExtraNames() {
        return Collections.emptyList();
    }

    Collection<String> getExampleNames();

    Collection<ResourceLocation> getIds();

    Stream<ResourceLocation> streamIds();

    CompletableFuture<Suggestions> suggestIds(
            CommandContext<SuggestionProvider2> commandContext,
            SuggestionsBuilder suggestionsBuilder
    );

    /**
     * Both this and getFallbackEntries default to a single-element collection holding
     * SuggestionEntry.DEFAULT.
     */
    default Collection<SuggestionEntry> getDefaultEntries() {
        return Collections.singleton(SuggestionEntry.DEFAULT);
    }

    default Collection<SuggestionEntry> getFallbackEntries() {
        return Collections.singleton(SuggestionEntry.DEFAULT);
    }

    Set<MutableBlockPos<World>> getTags();

    boolean isSupportedVersion(int version);

    // Input containing ':' is matched against the full id; otherwise against the namespace,
    // or against the path for ids in the default namespace.
    static <T> void forEachMatching(
            Iterable<T> iterable,
            String string,
            Function<T, ResourceLocation> function,
            Consumer<T> consumer
    ) {
        // Decides once, before the loop, whether the input names a namespace, so every element is
        // judged the same way.
        boolean hasNamespace = string.indexOf(58) > -1;
        for (T t : iterable) {
            // With no ':' typed, an id in the default namespace can match on its path. For
            // example, input "br" matches a default-namespace id with path "stone_bricks", because
            // "br" follows the '_'.
            ResourceLocation id = function.apply(t);
            if (hasNamespace) {
                if (matchesWords(string, id.toString())) {
                    consumer.accept(t);
                }
            } else if (matchesWords(string, id.getNamespace())
                    || id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE) && matchesWords(string, id.getPath())) {
                consumer.accept(t);
            }
        }
    }

    /**
     * Strips the part of the input that overlaps string2 and matches only the rest. For example,
     * input "#mi" with prefix "#" shares "#", so "mi" is matched. If the input shares no prefix
     * with string2, nothing is passed to the consumer.
     */
    static <T> void forEachMatchingWithPrefix(
            Iterable<T> iterable,
            String string,
            String string2,
            Function<T, ResourceLocation> function,
            Consumer<T> consumer
    ) {
        if (!string.isEmpty()) {
            String string3 = Strings.commonPrefix(string, string2);
            // A partial overlap leaves an empty remainder; for input "a" and prefix "ab", every
            // element then matches, since matchesWords accepts an empty input.
            if (!string3.isEmpty()) {
                forEachMatching(iterable, string.substring(string3.length()), function, consumer);
            }
        } else {
            // An empty input passes every element through without matching.
            iterable.forEach(consumer);
        }
    }

    static CompletableFuture<Suggestions> suggestIdentifiers(Iterable<ResourceLocation> iterable, SuggestionsBuilder suggestionsBuilder, String string) {
        String string2 = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        // Each id is its own key, and each suggestion carries the prefix, so the text offered is
        // prefix plus id.
        forEachMatchingWithPrefix(iterable, string2, string, minecraftIdentifier -> minecraftIdentifier,
                minecraftIdentifier -> suggestionsBuilder.suggest(string + minecraftIdentifier));
        return suggestionsBuilder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestIdentifiers(Iterable<ResourceLocation> iterable, SuggestionsBuilder suggestionsBuilder) {
        String string = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        forEachMatching(iterable, string, minecraftIdentifier -> minecraftIdentifier,
                minecraftIdentifier -> suggestionsBuilder.suggest(minecraftIdentifier.toString()));
        return suggestionsBuilder.buildFuture();
    }

    static <T> CompletableFuture<Suggestions> suggestWithTooltips(Iterable<T> iterable, SuggestionsBuilder suggestionsBuilder, Function<T, ResourceLocation> function, Function<T, Message> function2) {
        String string = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        forEachMatching(iterable, string, function, object ->
                suggestionsBuilder.suggest(function.apply(object).toString(), function2.apply(object)));
        return suggestionsBuilder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestStream(Stream<ResourceLocation> stream, SuggestionsBuilder suggestionsBuilder) {
        return suggestIdentifiers(stream::iterator, suggestionsBuilder);
    }

    static <T> CompletableFuture<Suggestions> suggestStreamWithTooltips(Stream<T> stream, SuggestionsBuilder suggestionsBuilder, Function<T, ResourceLocation> function, Function<T, Message> function2) {
        return suggestWithTooltips(stream::iterator, suggestionsBuilder, function, function2);
    }

    /**
     * Candidate phrases have the form "name category value", and each level is offered as the user
     * types. String.split drops trailing empty parts, so "stone " counts as one word.
     */
    static CompletableFuture<Suggestions> suggestMatchingWordPairs(String string, Collection<SuggestionEntry> collection, SuggestionsBuilder suggestionsBuilder, Predicate<String> predicate) {
        List<String> list = Lists.newArrayList();
        if (!Strings.isNullOrEmpty(string)) {
            String[] stringArray = string.split(" ");
            if (stringArray.length == 1) {
                for (SuggestionEntry suggestionEntry : collection) {
                    // With one typed word, the entry's category and value are added after it. When
                    // the predicate accepts the full phrase, both the two-word step and the full
                    // phrase are offered.
                    String string2 = stringArray[0] + " " + suggestionEntry.category + " " + suggestionEntry.value;
                    if (predicate.test(string2)) {
                        list.add(stringArray[0] + " " + suggestionEntry.category);
                        list.add(string2);
                    }
                }
            } else if (stringArray.length == 2) {
                for (SuggestionEntry suggestionEntry : collection) {
                    // With two typed words, the user's second word stands in for the category, and
                    // only the value is completed.
                    String string2 = stringArray[0] + " " + stringArray[1] + " " + suggestionEntry.value;
                    if (predicate.test(string2)) {
                        list.add(string2);
                    }
                }
            } else {
                // Three or more words give an empty list, so the builder returns no suggestions.
                return suggestStrings(list, suggestionsBuilder);
            }
        } else {
            for (SuggestionEntry suggestionEntry : collection) {
                // Empty or null input offers the name, the name with category, and the full phrase
                // for each accepted entry.
                String string3 = suggestionEntry.name + " " + suggestionEntry.category + " " + suggestionEntry.value;
                if (predicate.test(string3)) {
                    list.add(suggestionEntry.name);
                    list.add(suggestionEntry.name + " " + suggestionEntry.category);
                    list.add(string3);
                }
            }
        }
        return suggestStrings(list, suggestionsBuilder);
    }

    /**
     * Works like suggestMatchingWordPairs but with two-part "name value" phrases. Two or more
     * typed words add nothing to the list.
     */
    static CompletableFuture<Suggestions> suggestMatchingEntries(String string, Collection<SuggestionEntry> collection, SuggestionsBuilder suggestionsBuilder, Predicate<String> predicate) {
        List<String> list = Lists.newArrayList();
        if (Strings.isNullOrEmpty(string)) {
            for (SuggestionEntry suggestionEntry : collection) {
                String string2 = suggestionEntry.name + " " + suggestionEntry.value;
                if (predicate.test(string2)) {
                    list.add(suggestionEntry.name);
                    list.add(string2);
                }
            }
        } else {
            String[] stringArray = string.split(" ");
            if (stringArray.length == 1) {
                for (SuggestionEntry suggestionEntry : collection) {
                    String string3 = stringArray[0] + " " + suggestionEntry.value;
                    if (predicate.test(string3)) {
                        list.add(string3);
                    }
                }
            }
        }
        return suggestStrings(list, suggestionsBuilder);
    }

    static CompletableFuture<Suggestions> suggestStrings(Iterable<String> iterable, SuggestionsBuilder suggestionsBuilder) {
        String string = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        for (String string2 : iterable) {
            // Matching is case-insensitive, but the suggestion keeps the candidate's original
            // casing.
            if (matchesWords(string, string2.toLowerCase(Locale.ROOT))) {
                suggestionsBuilder.suggest(string2);
            }
        }
        return suggestionsBuilder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestStrings(Stream<String> stream, SuggestionsBuilder suggestionsBuilder) {
        String string = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        stream.filter(string2 -> matchesWords(string, string2.toLowerCase(Locale.ROOT)))
                .forEach(suggestionsBuilder::suggest);
        return suggestionsBuilder.buildFuture();
    }

    static CompletableFuture<Suggestions> suggestStrings(String[] stringArray, SuggestionsBuilder suggestionsBuilder) {
        String string = suggestionsBuilder.getRemaining().toLowerCase(Locale.ROOT);
        String[] stringArray2 = stringArray;
        int n = stringArray2.length;
        for (int n2 = 0; n2 < n; ++n2) {
            String string2 = stringArray2[n2];
            if (matchesWords(string, string2.toLowerCase(Locale.ROOT))) {
                suggestionsBuilder.suggest(string2);
            }
        }
        return suggestionsBuilder.buildFuture();
    }

    // True if string2 starts with string, either at its beginning or right after any '_'.
    static boolean matchesWords(String string, String string2) {
        int n = 0;
        while (!string2.startsWith(string, n)) {
            n = string2.indexOf(95, n);
            if (n < 0) {
                return false;
            }
            // Stepping past the '_' makes the next indexOf search start after it, so the loop
            // always moves forward and ends.
            ++n;
        }
        return true;
    }
}
