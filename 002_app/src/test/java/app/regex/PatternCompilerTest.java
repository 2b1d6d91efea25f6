/*
 * Checks that compiled patterns treat * and ? as wildcards and match regardless of case, that "."
 * stands only for itself, and that nextNickname turns a trailing 9 into 10.
 */
package app.regex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class PatternCompilerTest {

    @Test
    void wildcardsStandForTextAndEverythingElseForItself() {
        Pattern p = PatternCompiler.getInstance().compile("*actor?");
        assertTrue(p.matcher("Business Actors").find());
        assertFalse(PatternCompiler.getInstance().compile("a.b").matcher("axb").find());
        assertEquals("Step10", PatternCompiler.getInstance().nextNickname("Step9"));
    }
}
