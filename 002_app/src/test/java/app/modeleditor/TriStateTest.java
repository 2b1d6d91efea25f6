/*
 * Checks that TriState flags write into and read back from condition text parsed by PropertyStore,
 * and that unusable text parses to null.
 */
package app.modeleditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import v.axc.PropertyMap;
import v.axc.PropertyStore;

/** The type editor's flags rewrite the condition text, keeping the conditions they don't set. */
class TriStateTest {

    @Test
    void flagChangeKeepsOtherConditions() {
        PropertyMap props = PropertyStore.parse("isLeaf=true AND genericModelType=My Type");
        // no overwrites isLeaf in place and yes appends the absent is2ndTier at the end.
        // genericModelType keeps its place and value.
        TriState.no.applyTo("isLeaf", props);
        TriState.yes.applyTo("is2ndTier", props);
        assertEquals("isLeaf=false AND genericModelType=My Type AND is2ndTier=true", props.toText());

        // unspecified removes isLeaf, and after reparsing it reads as unspecified again.
        TriState.unspecified.applyTo("isLeaf", props);
        PropertyMap again = PropertyStore.parse(props.toText());
        assertEquals(TriState.unspecified, TriState.readFrom("isLeaf", again));
        assertEquals(TriState.yes, TriState.readFrom("is2ndTier", again));
        assertEquals("My Type", again.get("genericModelType"));
    }

    @Test
    void blankOrUnparsableTextGivesNoMap() {
        // Both blank text and a key with no "=value" give null, not an empty map.
        assertNull(PropertyStore.parse("   "));
        assertNull(PropertyStore.parse("isLeaf"));
    }
}
