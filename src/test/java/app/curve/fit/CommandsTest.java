package app.curve.fit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import app.pathing.Marker;

class CommandsTest {

    private static CommandTreeBuilder entry(String literal, int flags, int index, int... children) {
        return new CommandTreeBuilder(literal == null ? null : LiteralArgumentBuilder.literal(literal), (byte) flags,
            index, children, new Marker());
    }

    /** Links every entry, over and over, until each is built; the number of rounds it took. */
    private static int linkAll(CommandTreeBuilder[] entries) {
        int rounds = 0;
        boolean done = false;
        while (!done) {
            rounds++;
            done = true;
            for (CommandTreeBuilder entry : entries) {
                done &= entry.link(entries);
            }
        }
        return rounds;
    }

    @Test
    void aRootWithOneExecutableLiteralBecomesATreeOfTwo() {
        CommandTreeBuilder[] entries = {entry(null, 0, 0, 1), entry("help", 0x4, 0)};
        assertEquals(2, linkAll(entries));
        CommandNode<?> root = CommandTreeBuilder.nodeOf(entries[0]);
        assertTrue(root instanceof RootCommandNode);
        CommandNode<?> help = root.getChild("help");
        assertSame(CommandTreeBuilder.nodeOf(entries[1]), help);
        assertNotNull(help.getCommand());
        assertEquals(1, root.getChildren().size());
    }

    @Test
    void aRedirectWaitsForItsTargetAndARootIsNoOnesChild() {
        // entry 1 redirects to entry 2, which comes later; entry 2 lists the root among its children
        CommandTreeBuilder[] entries = {entry(null, 0, 0, 1, 2), entry("tp", 0x8, 2), entry("teleport", 0, 0, 0)};
        assertNull(CommandTreeBuilder.nodeOf(entries[1]));
        assertFalse(entries[1].link(entries));
        linkAll(entries);
        CommandNode<?> tp = CommandTreeBuilder.nodeOf(entries[1]);
        assertSame(CommandTreeBuilder.nodeOf(entries[2]), tp.getRedirect());
        assertNull(tp.getCommand());
        assertTrue(CommandTreeBuilder.nodeOf(entries[2]).getChildren().isEmpty());
    }
}
