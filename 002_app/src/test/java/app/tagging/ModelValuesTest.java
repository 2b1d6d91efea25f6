/*
 * Exercises the static setters of ModelValues and getValueOrGeneric on EARole elements of a bare
 * ModelRepository. It covers how stored text is converted between patterns, the flagged result of
 * the value written with type 3, and how a tagged value and a generic element list under the same
 * name replace each other.
 */
package app.tagging;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

/** Named attribute values of an element: one tagged value or a generic list, never both. */
class ModelValuesTest {

    @Test
    void aDateIsKeptInTheStorageFormAndShownInTheAskedPattern() {
        ModelRepository model = new ModelRepository();
        ModelElement2 role = model.createElement("EARole");
        // Written with the pattern yyyy-MM-dd, the text 2024-03-05 reads back through dd.MM.yyyy
        // as 05.03.2024.
        ModelValues.setValueWithType(role, null, "due", "2024-03-05", 8, "yyyy-MM-dd");
        assertEquals("05.03.2024", ModelValues.getValueOrGeneric(role, null, "due", "dd.MM.yyyy").value);
        // Text that is no date stays as it was given, as text.
        ModelValues.setValueWithType(role, null, "due", "soon", 8, "yyyy-MM-dd");
        assertEquals("soon", ModelValues.getValueOrGeneric(role, null, "due", "dd.MM.yyyy").value);
        ModelValues.setValueWithType(role, null, "done", "true", 3, null);
        ValueResult flag = ModelValues.getValueOrGeneric(role, null, "done", null);
        assertTrue(flag.flagged);
        assertEquals("true", flag.value);
    }

    @Test
    void writingOneFormOfAValueDropsTheOther() {
        ModelRepository model = new ModelRepository();
        ModelElement2 role = model.createElement("EARole");
        ModelElement2 ann = model.createElement("EARole");
        ann.setNickname("Ann");
        ModelElement2 bob = model.createElement("EARole");
        bob.setNickname("Bob");
        // Before anything is written, the lookup returns null instead of an empty result. Writing
        // the generic list after the default value replaces that value, and the list reads back as
        // the nicknames in array order joined by a comma and a space. Writing the default again
        // replaces the list.
        assertNull(ModelValues.getValueOrGeneric(role, null, "owners", null));
        ModelValues.setValueDefault(role, null, "owners", "nobody");
        ModelValues.setGenericValues(role, "owners", new ModelElement2[] { ann, bob });
        assertEquals("Ann, Bob", ModelValues.getValueOrGeneric(role, null, "owners", null).value);
        ModelValues.setValueDefault(role, null, "owners", "everybody");
        assertEquals("everybody", ModelValues.getValueOrGeneric(role, null, "owners", null).value);
    }
}
