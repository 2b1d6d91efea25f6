/*
 * Tests that a diagram keeps its own legends in a legend holder. The holder and each of its two
 * lists come into being only when asked for with true, and a request with false returns null until
 * then. Once made, the same holder comes back from either request. Legends placed in the holder
 * survive a save and reopen of the project. A LegendNameFilter over the diagram's editor allows
 * only the names of those legends, and allows every name when the diagram has none.
 */
package app.priromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.diagram.DiagramElement;
import app.project.Project;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.PriroMexModel;

/** A diagram's own legends, which the legend panel (ColorLegendPanel) lists and follows. */
class DiagramLegendTest {

    @Test
    void aDiagramsLegendHolderIsMadeOnDemandAndFoundAgainByItsAddress() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        List<String> changes = new ArrayList<>();
        diagram.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));

        // Asking with false must not create anything, so before the first true request there is no
        // holder.
        assertNull(diagram.getLegendHolder(false));
        LegendHolder holder = diagram.getLegendHolder(true);
        // the panel re-reads the holder on this change
        assertTrue(changes.contains("legendAddress"));
        // Once made, the holder is reused: a later true request returns the same instance and does
        // not make a second one.
        assertSame(holder, diagram.getLegendHolder(false));
        assertSame(holder, diagram.getLegendHolder(true));

        // The holder's color-legend list is lazy in the same way as the holder itself.
        assertNull(holder.getColorLegends(false));
        ColorLegend legend = (ColorLegend) model.createElement("ColorLegend");
        holder.getColorLegends(true).addMetaModelElement(legend);
        assertEquals(1, diagram.getLegendHolder(false).getColorLegends(false).metaModelElementCount());
        // The color legends and the plain legends are separate lists, so adding a color legend
        // leaves this second list empty.
        assertTrue(holder.getLegends(true).isMetaModelElementEmpty());
    }

    @Test
    void aDiagramsLegendsAreSavedWithIt(@TempDir Path dir) throws Exception {
        Project project = new Project();
        DiagramElement diagram = (DiagramElement) project.getProjectModel().createElement(DiagramElement.MODEL_TYPE);
        ColorLegend legend = (ColorLegend) project.getProjectModel().createModelElement("ColorLegend", "Pool A");
        diagram.getLegendHolder(true).getColorLegends(true).addMetaModelElement(legend);

        File file = dir.resolve("legends.vpp").toFile();
        assertTrue(project.saveToProjectFile(file, null));
        Project opened = new Project();
        assertTrue(opened.openProject(file, false));
        // The diagram is looked up by the id it had before saving, so the test relies on element
        // ids staying the same across save and open.
        DiagramElement diagram2 = (DiagramElement) opened.getProjectModel().findElement(diagram.getId());
        LegendHolder holder2 = diagram2.getLegendHolder(false);
        assertEquals("Pool A", holder2.getColorLegends(false).getMetaModelElementAt(0).getName());
    }

    @Test
    void theShapeNamesOfferedAreThoseOfTheDiagramsLegendsOrAllWhenThereAreNone() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        // With no legends on the diagram, the filter allows any name.
        assertTrue(new LegendNameFilter(surface).isAllowed("EAPhase"));

        PriroMexModel legend = (PriroMexModel) model.createElement("PriroMex");
        legend.setName("EAPhase");
        diagram.getLegendHolder(true).getLegends(true).addMetaModelElement(legend);
        // A new filter is built after the legend is added, and it limits names to that legend's
        // name.
        LegendNameFilter filter = new LegendNameFilter(surface);
        assertTrue(filter.isAllowed("EAPhase"));
        assertFalse(filter.isAllowed("EAActivity"));
        // A null name is still allowed once the list is limited.
        assertTrue(filter.isAllowed(null));
    }
}
