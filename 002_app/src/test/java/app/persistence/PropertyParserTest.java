/*
 * Round-trips a PropertySet through PropertyParser.format and parse, and checks that each kind of
 * value survives. The values are a text with quotes, a backslash and a newline; an integer; a
 * boolean; a nested set; an array of references; and a string array whose first element contains a
 * comma. Malformed texts must then be rejected with LoadException.
 */
package app.persistence;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import app.loading.LoadException;
import app.properties.PropertySet;

/** A stored element's properties as text and back: texts with escapes, numbers, flags, references, parts and lists. */
class PropertyParserTest {

    @Test
    void theTextGivesTheSetBackWithPartsAsReferences() throws LoadException {
        PropertySet state = new PropertySet("State2", "s1");
        state.setProperty("name", "Idle \"a\\b\"\nnext");
        state.setProperty("count", 3);
        state.setProperty("locked", Boolean.TRUE);
        // The nested set is not kept as a whole set; on reading it comes back as a reference that
        // holds its id, a1.
        state.setProperty("entry", new PropertySet("Activity", "a1"));
        state.setProperty("children", new PropertySet.Reference[] {new PropertySet.Reference("c1"), new PropertySet.Reference("c2")});
        // The comma inside "x, y" must not split the element, so two elements come back, not
        // three.
        state.setProperty("tags", new String[] {"x, y", "z"});

        String text = PropertyParser.format(state);
        PropertySet read = PropertyParser.parse(text);
        assertEquals("State2", read.getTypeName());
        assertEquals("s1", read.getId());
        assertEquals("Idle \"a\\b\"\nnext", read.getProperty("name"));
        assertEquals(3, read.getProperty("count"));
        assertEquals(Boolean.TRUE, read.getProperty("locked"));
        assertEquals("a1", read.getValue("entry").getReference().getId(), "a part reads as a reference to its id");
        assertEquals(2, ((PropertySet.Reference[]) read.getProperty("children")).length);
        assertArrayEquals(new String[] {"x, y", "z"}, (String[]) read.getProperty("tags"));

        // Three rejected inputs: a text without the Type#id header, a quoted value with no closing
        // quote, and a decimal number.
        assertThrows(LoadException.class, () -> PropertyParser.parse("no stored element"));
        assertThrows(LoadException.class, () -> PropertyParser.parse("State2#s1\nname=\"open"));
        assertThrows(LoadException.class, () -> PropertyParser.parse("State2#s1\nsize=1.5"));
    }
}
