/*
 * Checks that Messages and Translator give back unchanged any text they have no translation for,
 * with {0} filled in from the arguments; Messages.format takes its arguments as a String array.
 */
package app.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void textWithoutTranslationIsReturnedAsItIsAndPlaceholdersAreFilled() {
        assertEquals("Configure Local Variables", Messages.get("Configure Local Variables"));
        assertEquals("Remove obsolete variable x's",
                Messages.format("Remove obsolete variable {0}'s", new String[] { "x" }));
        assertEquals("Diagram A", Translator.getInstance().translate("Diagram {0}", "A"));
    }
}
