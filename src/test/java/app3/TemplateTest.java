package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import app.curve18.Vec3;
import app.curve19.CommandSource;
import app.curve20.World;
import app.render2.AbstractCurveFiller;

/** The message argument, parsed from a command's text and resolved for a source in a world. */
class TemplateTest {

    private final World world = new World();

    private final CommandSource source = new CommandSource("Ann", new Vec3(0.0, 64.0, 0.0), world);

    TemplateTest() {
        player("Bob", 10.0);
        player("Ann", 2.0);
    }

    private void player(String name, double x) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setName(name);
        player.setPosition(x, 64.0, 0.0);
        world.addFreshEntity(player);
    }

    private String resolve(String text, boolean selectors, boolean allowed) throws CommandSyntaxException {
        return Template.parse(new StringReader(text), selectors).toComponent(source, allowed).getString();
    }

    @Test
    void aSelectorIsReplacedByTheNamesItPicks() throws CommandSyntaxException {
        assertEquals("hi Ann", resolve("hi @p", true, true));
        assertEquals("hi Ann!", resolve("hi @p!", true, true));
        assertEquals("Bob, Ann and Ann", resolve("@a and @s", true, true));
    }

    @Test
    void withoutLeaveToMatchTargetsOrToParseSelectorsTheTextStaysRaw() throws CommandSyntaxException {
        assertEquals("hi @p", resolve("hi @p", true, false));
        assertEquals("hi @p", resolve("hi @p", false, true));
    }

    @Test
    void anUnknownOrMissingSelectorKindStaysPlainText() throws CommandSyntaxException {
        assertEquals("mail me @x or @", resolve("mail me @x or @", true, true));
        assertEquals("@x Ann", resolve("@x @p", true, true));
    }
}
