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
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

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
 * On a business process diagram made from the start page, the legend dialog lists the diagram's
 * types, an edit with no change keeps the colours, the model extractor names the legend's type and lists a task renamed from its menu,
 * and an edited colour legend shows its new name and gives its shapes its new colour; Edit > Undo
 * shows it as it was.
 */
public class DiagramLegendJobTest {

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

    /** Clicks the showing menu item, lets fill edit the dialog it opens, then presses OK there (Cancel where fill fails). */
    private static void answer(String item, Consumer<JDialog> fill) throws Exception {
        Thread user = new Thread(() -> {
            JDialog shown = app.chooser.OnEdt.shown(() -> {
                JDialog dialog = null;
                for (Window w : Window.getWindows()) {
                    dialog = w instanceof JDialog && w.isShowing() ? (JDialog) w : dialog;
                }
                return dialog;
            });
            try {
                onEdt(() -> {
                    String button = "Cancel";
                    try {
                        fill.accept(shown);
                        button = "OK";
                    } finally {
                        for (AbstractButton b : all(shown, AbstractButton.class)) {
                            if (button.equals(b.getText())) {
                                b.doClick();
                            }
                        }
                    }
                    return null;
                });
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        user.start();
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                for (JMenuItem i : all(w, JMenuItem.class)) {
                    if (item.equals(i.getText()) && i.isShowing()) {
                        i.doClick();
                    }
                }
            }
        });
        user.join(10000);
    }

    private static void press(HighlightButton button, int modifiers) throws Exception {
        onEdt(() -> {
            MouseEvent e = new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0L, modifiers, 5, 5, 1, modifiers != 0,
                    modifiers != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
            if (modifiers != 0) {
                button.onPress(e);
            } else {
                button.onClick(e);
            }
            return null;
        });
        onEdt(() -> null);
    }

    /** The start page's Design card, then Create on its business process card. */
    private void createBusinessProcessDiagram() throws Exception {
        onEdt(() -> {
            for (Component c : all(context.getMainWindow().getDesktop(), Component.class)) {
                for (java.awt.event.MouseListener l : c.getMouseListeners()) {
                    if (l.getClass().getSimpleName().equals("SecondCardMouseListener")) {
                        l.mouseClicked(click(c, 5, 5, MouseEvent.MOUSE_CLICKED));
                    }
                }
            }
            all(context.getMainWindow().getDesktop(), AbstractButton.class).stream()
                    .filter(b -> "Create".equals(b.getText()) && b.isShowing()).findFirst().orElseThrow().doClick();
            return null;
        });
    }

    @Test
    void legendEditsKeepColoursAndFollowNamesOnABusinessProcessDiagram() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        createBusinessProcessDiagram();
        DiagramElement flow = (DiagramElement) context.getProject().getDiagramSet().getActiveDiagram();
        assertEquals("BusinessProcessDiagram", flow.getDiagramType());
        Container window = context.getMainWindow().getDesktop().getSelectedFrame().getContentPane();
        DiagramEditor surface = all(window, DiagramEditor.class).get(0);
        onEdt(() -> {
            all(window, AbstractButton.class).stream().filter(b -> "Legend".equals(b.getText())).findFirst().orElseThrow().doClick();
            return null;
        });
        PriroMexPanel shapes = all(surface.getCallout(), PriroMexPanel.class).get(0);

        // New Shape Legend...: the Type list holds the diagram's types; a task legend fill red, line orange
        List<String> types = new ArrayList<>();
        press(shapes.addButton, 0);
        answer("New Shape Legend...", dialog -> {
            JComboBox<?> type = all(dialog, JComboBox.class).get(0);
            for (int i = 0; i < type.getItemCount(); i++) {
                types.add(String.valueOf(type.getItemAt(i)));
            }
            assertTrue(types.contains("BP Task"), types.toString());
            type.setSelectedIndex(types.indexOf("BP Task"));
            List<app.colors.ColorChooser> colours = all(dialog, app.colors.ColorChooser.class);
            colours.get(0).setColor(Color.RED);
            colours.get(1).setColor(Color.ORANGE);
            colours.get(2).setColor(Color.BLUE);
        });
        assertTrue(types.contains("BP Task"), types.toString());
        PriroMexModel legend = (PriroMexModel) flow.getLegendHolder(false).getLegends(false).toMetaModelElementArray()[0];
        // Edit Shape Legend, OK with no change: the colours stay where they were
        PriroMexFigure figure = all(surface.getCallout(), PriroMexFigure.class).get(0);
        press(figure, MouseEvent.BUTTON3_DOWN_MASK);
        answer("Edit Shape Legend", dialog -> { });
        app.workitem.transit.DiagramAddressHolder style = legend.getAddressHolder();
        assertEquals(List.of(Color.RED, Color.ORANGE, Color.BLUE), List.of(app.figure.FigureSupport.getBackground(style),
                app.figure.FigureSupport.getLineColor(style), app.figure.FigureSupport.getForeground(style)));

        // the legend places a task; the model extractor names the legend's type
        press(figure, 0);
        onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(click(surface, 300, 200, MouseEvent.MOUSE_PRESSED));
            }
            return null;
        });
        // renamed from its menu, the task is listed under the name given
        SelectedShape placed = onEdt(() -> surface.figureOf(flow.getChildElements()[0]));
        onEdt(() -> {
            placed.dispatchEvent(new MouseEvent(placed, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        answer("Rename...", dialog -> all(dialog, JTextField.class).get(0).setText("Review"));
        List<String> extracted = new ArrayList<>();
        Thread reader = new Thread(() -> answer(extracted));
        reader.start();
        press(shapes.extractorButton, 0);
        reader.join(10000);
        assertEquals(List.of("BP Task (1)"), extracted);

        // a colour legend given to the task, then edited: its caption and the task follow
        ColorLegendPanel colours = all(surface.getCallout(), ColorLegendPanel.class).get(0);
        press(colours.addButton, 0);
        answer("New Color Element...", dialog -> {
            all(dialog, JTextField.class).get(0).setText("Legacy");
            all(dialog, app.colors.ColorChooser.class).get(0).setColor(Color.YELLOW);
        });
        ColorElementView view = all(surface.getCallout(), ColorElementView.class).get(0);
        ChildElement task = flow.getChildElements()[0];
        press(view, 0);
        onEdt(() -> {
            surface.select(surface.figureOf(task));
            return null;
        });
        assertEquals(Color.YELLOW, task.getFillColor());
        press(view, MouseEvent.BUTTON3_DOWN_MASK);
        answer("Edit Color Element", dialog -> {
            all(dialog, JTextField.class).get(0).setText("Legacy systems");
            all(dialog, app.colors.ColorChooser.class).get(0).setColor(Color.PINK);
        });
        java.lang.reflect.Field caption = HighlightButton.class.getDeclaredField("text");
        caption.setAccessible(true);
        assertEquals("Legacy systems", onEdt(() -> caption.get(view)));
        assertEquals(Color.PINK, onEdt(task::getFillColor));
        // Edit > Undo names the edit and shows the legend as it was; Redo shows the edit again
        JMenuItem undo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        assertEquals("Undo Edit Color Element", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals("Legacy", onEdt(() -> caption.get(view)));
        assertEquals(Color.YELLOW, onEdt(() -> app.figure.FigureSupport.getBackground(view.getColorElement().getAddressHolder())));
        assertEquals(Color.YELLOW, onEdt(task::getFillColor));
        onEdt(() -> {
            app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y).doClick();
            return null;
        });
        assertEquals("Legacy systems", onEdt(() -> caption.get(view)));
        assertEquals(Color.PINK, onEdt(task::getFillColor));
    }

    /** Reads the labels of the dialog that opens, then closes it with OK. */
    private static void answer(List<String> labels) {
        app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    all(w, JLabel.class).stream().filter(l -> l.getText() != null && l.getText().endsWith(")"))
                            .forEach(l -> labels.add(l.getText()));
                    all(w, AbstractButton.class).stream().filter(b -> "OK".equals(b.getText())).forEach(AbstractButton::doClick);
                }
            }
            return labels.isEmpty() ? null : labels;
        });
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

    /** A group placed through a shape legend gets its model element, so its menu offers Attached Files.... */
    @Test
    void aGroupPlacedThroughAShapeLegendHasItsElementAndAttachedFiles() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        createBusinessProcessDiagram();
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape figure = placeThroughALegend(window, "BP Group");
        ChildElement group = figure.getChildElement();
        assertEquals("BPGroup", onEdt(() -> group.getModelElement() == null ? null : group.getModelElement().getModelType()));
        Container menu = rightClick(figure);
        List<String> items = onEdt(() -> {
            List<String> texts = new ArrayList<>();
            for (JMenuItem item : all(menu, JMenuItem.class)) {
                texts.add(item.getText());
            }
            return texts;
        });
        assertTrue(items.contains("Attached Files..."), items.toString());

        // The nameless group is named as the Model explorer names it (not "null"), in the
        // main window's strip and the Attached Files window's title; Rename... there names it
        assertTrue(onEdt(() -> all(context.getMainWindow().getContentPane(), JLabel.class).stream()
                .anyMatch(l -> "BP Group (BPGroup)".equals(l.getText()))));
        assertEquals("Attached Files - BP Group", attachedFilesTitle(figure));
        Container again = rightClick(figure);
        SwingUtilities.invokeLater(onEdt(() -> app.chooser.Components.find(again, JMenuItem.class, "Rename..."))::doClick);
        JDialog prompt = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !all(w, JTextField.class).isEmpty()) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        onEdt(() -> {
            all(prompt, JTextField.class).get(0).setText("Team group");
            app.chooser.Components.find(prompt, javax.swing.JButton.class, "OK").doClick();
            return null;
        });
        assertEquals("Attached Files - Team group", attachedFilesTitle(figure));
    }

    /**
     * On a second business process diagram, the legend's Import from Existing
     * Diagram... offers the first diagram's shape legend, and the one picked becomes the second's.
     */
    @Test
    void aSecondDiagramImportsTheFirstDiagramsShapeLegend() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        createBusinessProcessDiagram();
        placeThroughALegend(onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane()), "BP Task");
        createBusinessProcessDiagram();
        DiagramElement second = onEdt(() -> (DiagramElement) context.getProject().getDiagramSet().getActiveDiagram());
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        DiagramEditor surface = onEdt(() -> all(window, DiagramEditor.class).get(0));
        assertSame(second, surface.getDiagram());
        onEdt(() -> {
            all(window, AbstractButton.class).stream().filter(b -> "Legend".equals(b.getText())).findFirst().orElseThrow().doClick();
            return null;
        });
        press(all(surface.getCallout(), PriroMexPanel.class).get(0).addButton, 0);
        List<Object> offered = new ArrayList<>();
        answer("Import from Existing Diagram...", dialog -> {
            for (javax.swing.JList<?> list : all(dialog, javax.swing.JList.class)) {
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    offered.add(list.getModel().getElementAt(i));
                }
                list.setSelectionInterval(0, list.getModel().getSize() - 1);
            }
        });
        assertEquals(List.of("Business Process Diagram1: BP Task"), offered);
        List<String> imported = onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (Object legend : second.getLegendHolder(false).getLegends(false).toMetaModelElementArray()) {
                names.add(((PriroMexModel) legend).getNickname());
            }
            return names;
        });
        assertEquals(List.of("BP Task"), imported);
        assertEquals(1, onEdt(() -> all(surface.getCallout(), PriroMexFigure.class).size()), "the legend shows it");
    }

    /**
     * A colour element (New Color Element...) picked and a task clicked colour the
     * task as one edit: Edit > Undo gives the task its look back and keeps the colour element, Redo
     * colours it again.
     */
    @Test
    void stylingAShapeWithAColourElementIsOneUndoStep() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        createBusinessProcessDiagram();
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape task = placeThroughALegend(window, "BP Task");
        DiagramEditor surface = task.getEditor();
        Color before = onEdt(() -> task.getChildElement().getFillColor());
        styleWithANewColourElement(task, dialog -> {
            all(dialog, JTextField.class).get(0).setText("Swarming");
            all(dialog, app.colors.ColorChooser.class).get(0).setColor(Color.YELLOW);
        });
        assertEquals(Color.YELLOW, onEdt(() -> task.getChildElement().getFillColor()));
        JMenuItem undo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        JMenuItem redo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y);
        assertEquals("Undo Apply Swarming", onEdt(undo::getText));
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        assertEquals(before, onEdt(() -> task.getChildElement().getFillColor()));
        assertEquals(1, onEdt(() -> all(surface.getCallout(), ColorElementView.class).size()), "the colour element stays");
        assertEquals("Redo Apply Swarming", onEdt(redo::getText));
        onEdt(() -> {
            redo.doClick();
            return null;
        });
        assertEquals(Color.YELLOW, onEdt(() -> task.getChildElement().getFillColor()));
        // undone again, the task no longer follows the colour element's edit
        onEdt(() -> {
            undo.doClick();
            return null;
        });
        press(all(surface.getCallout(), ColorElementView.class).get(0), MouseEvent.BUTTON3_DOWN_MASK);
        answer("Edit Color Element", dialog -> all(dialog, app.colors.ColorChooser.class).get(0).setColor(Color.PINK));
        assertEquals(before, onEdt(() -> task.getChildElement().getFillColor()));
    }

    /**
     * A task styled by a colour element whose Line Style is dashed is dashed again
     * after each Edit > Undo and Redo of Apply NAME and of Edit Color Element where it was dashed.
     */
    @Test
    void undoAndRedoOfAColourElementsStylingKeepItsDashes() throws Exception {
        context = onEdt(() -> Workbench.start(new String[0]));
        createBusinessProcessDiagram();
        Container window = onEdt(() -> context.getMainWindow().getDesktop().getSelectedFrame().getContentPane());
        SelectedShape task = placeThroughALegend(window, "BP Task");
        DiagramEditor surface = task.getEditor();
        styleWithANewColourElement(task, dialog -> {
            all(dialog, JTextField.class).get(0).setText("Glaze");
            all(dialog, JComboBox.class).get(0).setSelectedIndex(1);
        });
        JMenuItem undo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Z);
        JMenuItem redo = app.chooser.Components.menuItem(context.getMainWindow().getJMenuBar(), java.awt.event.KeyEvent.VK_Y);
        assertEquals("null", dashesAfter(undo, task), "Undo Apply Glaze");
        assertEquals("[4.0, 4.0]", dashesAfter(redo, task), "Redo Apply Glaze");
        press(all(surface.getCallout(), ColorElementView.class).get(0), MouseEvent.BUTTON3_DOWN_MASK);
        answer("Edit Color Element", dialog -> all(dialog, app.colors.ColorChooser.class).get(0).setColor(Color.PINK));
        assertEquals("[4.0, 4.0]", dashesAfter(undo, task), "Undo Edit Color Element");
        assertEquals("[4.0, 4.0]", dashesAfter(redo, task), "Redo Edit Color Element");
        assertEquals(Color.PINK, onEdt(() -> task.getChildElement().getFillColor()));
    }

    /**
     * The legend's Add Color Element > New Color Element..., filled by fill, then the colour
     * element clicked and the task clicked: the task styled by it.
     */
    private static void styleWithANewColourElement(SelectedShape task, Consumer<JDialog> fill) throws Exception {
        DiagramEditor surface = task.getEditor();
        press(all(surface.getCallout(), ColorLegendPanel.class).get(0).addButton, 0);
        answer("New Color Element...", fill);
        press(all(surface.getCallout(), ColorElementView.class).get(0), 0);
        onEdt(() -> {
            task.dispatchEvent(new MouseEvent(task, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            task.dispatchEvent(new MouseEvent(task, MouseEvent.MOUSE_RELEASED, 0L, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
    }

    /** Clicks Edit > Undo or Redo, then reads the dashes of the task's outline once the click has run. */
    private static String dashesAfter(JMenuItem item, SelectedShape task) throws Exception {
        onEdt(() -> {
            item.doClick();
            return null;
        });
        return onEdt(() -> java.util.Arrays.toString(task.getChildElement().getLineStyle().getStroke().getDashArray()));
    }

    /** The menu a right click on the figure opens, once its events have run. */
    private static Container rightClick(SelectedShape figure) throws Exception {
        onEdt(() -> {
            figure.dispatchEvent(new MouseEvent(figure, MouseEvent.MOUSE_PRESSED, 0L, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        return onEdt(() -> (Container) javax.swing.MenuSelectionManager.defaultManager().getSelectedPath()[0].getComponent());
    }

    /** The title of the window the figure's Attached Files... opens (then closed). */
    private static String attachedFilesTitle(SelectedShape figure) throws Exception {
        Container menu = rightClick(figure);
        SwingUtilities.invokeLater(onEdt(() -> app.chooser.Components.find(menu, JMenuItem.class, "Attached Files..."))::doClick);
        JDialog files = app.chooser.OnEdt.shown(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith("Attached Files")) {
                    return (JDialog) w;
                }
            }
            return null;
        });
        return onEdt(() -> {
            files.dispose();
            return files.getTitle();
        });
    }

    /**
     * On the diagram window's content: Legend, the legend's add button > New Shape Legend... of the
     * type, then the legend's entry and a click on the surface at 100, 60; the figure placed.
     */
    public static SelectedShape placeThroughALegend(Container window, String typeName) throws Exception {
        DiagramEditor surface = onEdt(() -> all(window, DiagramEditor.class).get(0));
        int before = onEdt(() -> surface.getDiagram().getChildElements().length);
        onEdt(() -> {
            all(window, AbstractButton.class).stream().filter(b -> "Legend".equals(b.getText())).findFirst().orElseThrow().doClick();
            return null;
        });
        press(all(surface.getCallout(), PriroMexPanel.class).get(0).addButton, 0);
        answer("New Shape Legend...", dialog -> {
            JComboBox<?> type = all(dialog, JComboBox.class).get(0);
            for (int i = 0; i < type.getItemCount(); i++) {
                if (typeName.equals(String.valueOf(type.getItemAt(i)))) {
                    type.setSelectedIndex(i);
                }
            }
        });
        press(all(surface.getCallout(), PriroMexFigure.class).get(0), 0);
        onEdt(() -> {
            for (java.awt.event.MouseListener l : surface.getMouseListeners()) {
                l.mousePressed(click(surface, 100, 60, MouseEvent.MOUSE_PRESSED));
            }
            return null;
        });
        return onEdt(() -> surface.figureOf(surface.getDiagram().getChildElements()[before]));
    }
}
