package app.filter;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** A query's conditions read as a property filter, and the subtype they ask for (a data table's element kind). */
class PropertyMapTest {

    @Test
    void theSubtypeIsTheGenericModelTypeOfTheFirstGroupThatNamesOne() {
        PropertyMap map = PropertyStore.parse("isLeaf=true OR genericModelType=Risk AND level=2 OR genericModelType=Issue");
        assertEquals(3, map.groups.size());
        assertEquals("Risk", map.getDisplayName());
        assertNull(PropertyStore.parse("isLeaf=true").getDisplayName());
        assertNull(PropertyStore.parse(null).getDisplayName());
    }
}
