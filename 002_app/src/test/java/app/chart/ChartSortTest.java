package app.chart;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.jupiter.api.Test;

import app.project.Project;
import app.sort.SeededComparator;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRepository;

/**
 * A chart axis' sort: by name, by the header types' order and then name, or by type alone; a
 * rebuild that follows the existing order keeps it among items the sort finds equal, new items
 * after them.
 */
class ChartSortTest {

    @Test
    void sortModesAndTheExistingOrder() {
        Project project = new Project();
        ModelRepository model = project.getProjectModel();
        MetaModelProxy review = model.createModelElement("BPTask", "review").getMetaModelProxy();
        MetaModelProxy design = model.createModelElement("BPTask", "Design").getMetaModelProxy();
        MetaModelProxy analyst = model.createModelElement("EARole", "Analyst").getMetaModelProxy();
        String[] types = { "BPTask", "EARole" };
        ChartHeaderConverter converter = new ChartHeaderConverter(project);

        MetaModelProxy[] items = { review, analyst, design };
        Arrays.sort(items, converter.createComparator(types, 0));
        assertArrayEquals(new MetaModelProxy[] { analyst, design, review }, items);
        Arrays.sort(items, converter.createComparator(types, 1));
        assertArrayEquals(new MetaModelProxy[] { design, review, analyst }, items);

        // by type alone, the tasks keep the order they had: review was before design
        Comparator<MetaModelProxy> byType = converter.createComparator(types, 2);
        MetaModelProxy[] shown = { analyst, review };
        MetaModelProxy[] rebuilt = { design, analyst, review };
        assertFalse(SeededComparator.isSorted(byType, shown, rebuilt));
        Arrays.sort(rebuilt, new SeededComparator(byType, shown));
        assertArrayEquals(new MetaModelProxy[] { review, design, analyst }, rebuilt);
        assertTrue(SeededComparator.isSorted(byType, shown, rebuilt));
    }
}
