package app.ui.export;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultListModel;

import org.junit.jupiter.api.Test;

import app.checktree.IconSet;
import app.checktree.LabeledIcon;
import app.crm.StereotypeSpec;
import app.crm.TypeSpec;
import app.workitem.transit.ModelRepository;

/**
 * The stereotype filter list of a matrix or chart: a type that filters by several stereotypes
 * offers the other match mode (OR while matching all, AND while matching any), the mode buttons
 * switch it, and a type without candidates or filter offers no button.
 */
class StereotypeFilterListTest {

    @Test
    void filteredTypeOffersTheOtherMatchMode() {
        StereotypeFilterList list = new StereotypeFilterList(new ModelRepository());
        TypeSpec filtered = new TypeSpec("Class", false);
        filtered.setStereotypeFilter(new StereotypeSpec(new String[] {"entity", "control"}, true));
        DefaultListModel<Object> model = (DefaultListModel<Object>) list.getModel();
        model.addElement(filtered);
        model.addElement(new TypeSpec("Actor", false));

        Map<String, IconSet> sets = new HashMap<>();
        for (LabeledIcon spec : list.getSpecs()) {
            sets.put(spec.label, new IconSet(spec, spec.icon, spec.icon));
        }
        assertArrayEquals(new IconSet[] {sets.get("Filter by stereotypes"), sets.get("OR")}, list.buttonsFor(sets, 0));
        assertEquals(0, list.buttonsFor(sets, 1).length);

        list.activate(sets.get("OR"), new Rectangle(), 0);
        assertFalse(filtered.getStereotypeFilter().isMatchAll());
        assertArrayEquals(new IconSet[] {sets.get("Filter by stereotypes"), sets.get("AND")}, list.buttonsFor(sets, 0));
        list.activate(sets.get("AND"), new Rectangle(), 0);
        assertTrue(filtered.getStereotypeFilter().isMatchAll());
    }
}
