package app.priromex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.diagram.DiagramElement;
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

        assertNull(diagram.getLegendHolder(false));
        LegendHolder holder = diagram.getLegendHolder(true);
        // the panel re-reads the holder on this change
        assertTrue(changes.contains("legendAddress"));
        assertSame(holder, diagram.getLegendHolder(false));
        assertSame(holder, diagram.getLegendHolder(true));

        assertNull(holder.getColorLegends(false));
        ColorLegend legend = (ColorLegend) model.createElement("ColorLegend");
        holder.getColorLegends(true).addMetaModelElement(legend);
        assertEquals(1, diagram.getLegendHolder(false).getColorLegends(false).metaModelElementCount());
        assertTrue(holder.getLegends(true).isMetaModelElementEmpty());
    }

    @Test
    void theShapeNamesOfferedAreThoseOfTheDiagramsLegendsOrAllWhenThereAreNone() {
        ModelRepository model = new ModelRepository();
        DiagramElement diagram = (DiagramElement) model.createElement(DiagramElement.MODEL_TYPE);
        DiagramEditor surface = new DiagramEditor(null, diagram);
        assertTrue(new LegendNameFilter(surface).isAllowed("EAPhase"));

        PriroMexModel legend = (PriroMexModel) model.createElement("PriroMex");
        legend.setName("EAPhase");
        diagram.getLegendHolder(true).getLegends(true).addMetaModelElement(legend);
        LegendNameFilter filter = new LegendNameFilter(surface);
        assertTrue(filter.isAllowed("EAPhase"));
        assertFalse(filter.isAllowed("EAActivity"));
        assertTrue(filter.isAllowed(null));
    }
}
