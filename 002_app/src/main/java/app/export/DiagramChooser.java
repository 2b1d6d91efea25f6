package app.export;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.project.Project;

/**
 * Picks a diagram of the project to export, and optionally one of its shapes whose area alone is
 * wanted ("Whole diagram" first).
 */
public final class DiagramChooser {

    static final String WHOLE_DIAGRAM = "Whole diagram";

    private DiagramChooser() {
    }

    /** What was picked; null when the user cancels or the project has no diagram. */
    public static DiagramSelection chooseDiagram(Component parent, Project project) {
        Diagram[] diagrams = project.getDiagramHolder().getDiagrams();
        if (diagrams.length == 0) {
            return null;
        }
        JList<String> list = new JList<>(names(diagrams));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);
        DefaultComboBoxModel<Object> shapes = new DefaultComboBoxModel<>();
        JComboBox<Object> area = new JComboBox<>(shapes);
        list.addListSelectionListener(e -> listShapes(diagrams[Math.max(0, list.getSelectedIndex())], shapes));
        listShapes(diagrams[0], shapes);
        JPanel panel = new JPanel(new BorderLayout(0, 6));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(area, BorderLayout.SOUTH);
        int answer = JOptionPane.showConfirmDialog(parent, panel, "Attach Diagram", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (answer != JOptionPane.OK_OPTION || list.getSelectedIndex() < 0) {
            return null;
        }
        Object shape = area.getSelectedItem();
        return new DiagramSelection(diagrams[list.getSelectedIndex()], shape instanceof ShapeItem ? ((ShapeItem) shape).element : null);
    }

    private static String[] names(Diagram[] diagrams) {
        String[] names = new String[diagrams.length];
        for (int i = 0; i < diagrams.length; i++) {
            names[i] = diagrams[i].getName();
        }
        return names;
    }

    private static void listShapes(Diagram diagram, DefaultComboBoxModel<Object> shapes) {
        shapes.removeAllElements();
        shapes.addElement(WHOLE_DIAGRAM);
        for (DiagramElement2 element : diagram.getDiagramElements()) {
            if (element.getModelElement() != null && element.getWidth() > 0 && element.getHeight() > 0) {
                shapes.addElement(new ShapeItem(element));
            }
        }
    }

    /** A shape in the list, shown by its element's name. */
    private static final class ShapeItem {
        final DiagramElement2 element;

        ShapeItem(DiagramElement2 element) {
            this.element = element;
        }

        @Override
        public String toString() {
            return String.valueOf(element.getNameText());
        }
    }
}
