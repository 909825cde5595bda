package app8;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import app.geom.CommandExceptions;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import io.netty.util.ResourceLeakDetector;

class FileSanitizerTest {

    @Test
    void controlCharactersTheSectionSignAndDeleteAreStrippedAndTheRestKept() {
        assertEquals("abc", FileSanitizer.stripInvalidChars("a\tb\u00a7c"));
        assertEquals("a/b:c", FileSanitizer.stripInvalidChars("a/b:\u007fc\n"));
        assertEquals("", FileSanitizer.stripInvalidChars(""));
    }

    @Test
    void loadingTheClassTurnsOffLeakDetectionAndCommandStackTracesAndCachesTheVersion() {
        assertSame(FileSanitizer.getGameVersion(), FileSanitizer.getGameVersion());
        assertEquals(ResourceLeakDetector.Level.DISABLED, ResourceLeakDetector.getLevel());
        assertFalse(CommandSyntaxException.ENABLE_COMMAND_STACK_TRACES);
        assertInstanceOf(CommandExceptions.class, CommandSyntaxException.BUILT_IN_EXCEPTIONS);
    }
}
