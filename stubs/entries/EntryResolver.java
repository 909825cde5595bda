// Stand-in for the host engine's command function tags: named sets of functions that a command
// argument resolves by name.
package entries;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import aac.spectrum.ResourceLocation;
import app.curve19.CommandSource;
import app6.ItemSet;
import search.Suggestion2;

public class EntryResolver {

    /** The error of a name that no tag is known by. */
    public static final Object UNKNOWN_TAG = "unknown_tag";

    private static final Map<ResourceLocation, ItemSet<Suggestion2>> TAGS = new LinkedHashMap<>();

    /** Makes the tag known under the name. */
    public static void register(ResourceLocation name, ItemSet<Suggestion2> tag) {
        TAGS.put(name, tag);
    }

    /** The tag of functions known under the name; an error when none is. */
    public static ItemSet<Suggestion2> resolve(CommandContext<CommandSource> context, ResourceLocation name)
            throws CommandSyntaxException {
        ItemSet<Suggestion2> tag = TAGS.get(name);
        if (tag == null) {
            throw new CommandSyntaxException(UNKNOWN_TAG, "Unknown function tag '" + name + "'");
        }
        return tag;
    }
}
