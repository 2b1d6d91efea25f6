package app.priromex;

import static app.chooser.OnEdt.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JToggleButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.chooser.ProjectContext;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DiagramElement;
import app.diagram.DiagramHolder;
import app.startup.Workbench;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.PriroMexModel;

/**
 * The legend of a diagram window: switched on from the window's toolbar it shows the legend box;
 * a shape legend added through the legend dialog becomes a palette entry that places shapes of
 * its type in its colours; a colour legend picked and a shape clicked give the shape its colours.
 */
class DiagramLegendJobTest {

    private ProjectContext context;

    @AfterEach
    void close() throws Exception {
        ApplicationContext.getInstance().reset();
        if (context != null) {
            onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    private static MouseEvent click(Component c, int x, int y, int id) {
        return new MouseEvent(c, id, 0L, 0, x, y, 1, false, MouseEvent.BUTTON1);
    }

    @Test
    void legendPlacesStyledShapesAndColoursTheShapesClicked() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        DiagramHolder diagrams = context.getProject().getDiagramSet();
        DiagramElement flow = onEdt(() -> {
            DiagramElement d = (DiagramElement) diagrams.createDiagram("ActivityDiagram", "Flow", false, false);
            ChildElement a = (ChildElement) d.createShape("EAPhase");
            a.setBounds(10, 10, 80, 40);
            d.addElement(a);
            diagrams.openDiagram(d);
            return d;
        });
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        DiagramEditor surface = all(window, DiagramEditor.class).get(0);
        Callout callout = surface.getCallout();
        assertFalse(callout.isVisible());

        // the window's Legend switch shows the legend box, and the diagram keeps the choice
        JToggleButton legendSwitch = all(window, JToggleButton.class).get(0);
        onEdt(() -> {
            legendSwitch.doClick();
            return null;
        });
        assertTrue(flow.isShowLegend());
        assertTrue(callout.isVisible());

        // a shape legend made in the legend dialog
        PriroMexModel legend = onEdt(() -> {
            AddLegendHandler handler = new AddLegendHandler(context.getProject(), surface, callout, flow);
            LegendDialog dialog = new LegendDialog(flow.getLegendTypes(), handler);
            assertTrue(dialog.commitChoices());
            return handler.getPriroMex();
        });
        assertNotNull(legend);
        assertEquals("EAPhase", legend.getModelId());
        assertSame(flow.getLegendHolder(false), legend.getContainer());
        List<PriroMexFigure> figures = all(callout, PriroMexFigure.class);
        assertEquals(1, figures.size());

        // its figure is the tool: a click on the empty surface places a shape of its type in its colours
        onEdt(() -> {
            legend.setModelPropertyAsString("fillColor", "#ff8800");
            figures.get(0).onClick(click(figures.get(0), 5, 5, MouseEvent.MOUSE_CLICKED));
            assertSame(figures.get(0).getElement(), surface.getDragItem());
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(click(surface, 300, 200, MouseEvent.MOUSE_PRESSED));
            }
            return null;
        });
        assertEquals(2, flow.getChildElements().length);
        ChildElement placed = flow.getChildElements()[1];
        assertEquals("EAPhase", placed.getShapeType());
        assertEquals(new Color(0xff8800), placed.getFillColor());
        assertEquals(300, placed.getX());
        assertSame(null, surface.getDragItem());
        // a shape legend dragged onto the diagram places its type there in its colours
        onEdt(() -> {
            surface.drop(new app.diagram.DragTransferable(null, "Phase", null, legend.getModelId(), legend.getAddressHolder().getAddress()), 500, 40);
            return null;
        });
        assertEquals(3, flow.getChildElements().length);
        assertEquals(new Color(0xff8800), flow.getChildElements()[2].getFillColor());
        assertEquals(500, flow.getChildElements()[2].getX());

        // a colour legend: picked in the legend box, then a shape clicked takes its colours
        ColorLegend critical = onEdt(() -> {
            ColorLegend made = ColorElementUtils.createColorElement(flow, "Critical", Color.RED, Color.BLUE, Color.WHITE, new BasicStroke(1f));
            ColorElementView view = all(callout, ColorElementView.class).get(0);
            view.onClick(click(view, 5, 5, MouseEvent.MOUSE_CLICKED));
            ChildElement first = flow.getChildElements()[0];
            surface.select(surface.figureOf(first));
            return made;
        });
        ChildElement first = flow.getChildElements()[0];
        assertEquals(Color.RED, first.getFillColor());
        assertEquals(critical.getAddress(), first.getStyleAddress());
        assertEquals(1, ColorElementUtils.findUsages(flow, critical).length);
        assertSame(null, surface.getDiagramAddress());
    }
}
