package app.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import app.box.Dialogs;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.i18n.Messages;
import app.project.IconRegistry;
import app.workitem.transit.ModelElement2;

/**
 * The model extractor: lists the model elements that the diagram's shapes of a legend's shape
 * type stand for; OK copies their names, one a line, to the clipboard.
 */
final class ModelExtractorDialog {
    private ModelExtractorDialog() {
    }

    static void extractModel(Component parent, DiagramEditor editor, String shapeType) {
        List<String> names = collect(editor.getDiagram(), shapeType);
        JList<String> list = new JList<String>(names.toArray(new String[0]));
        JPanel panel = new JPanel(new BorderLayout(0, 4));
        panel.add(new JLabel(IconRegistry.getInstance().getLabel(shapeType) + " (" + names.size() + ")"), BorderLayout.NORTH);
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        if (Dialogs.confirmPanel(parent, panel, Messages.get("Model Extractor"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
                && !names.isEmpty()) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(String.join("\n", names)), null);
        }
    }

    /** The names the model elements shown by the diagram's shapes of the type go under (a nickname Rename... gave), each once, in order. */
    static List<String> collect(Diagram diagram, String shapeType) {
        List<String> names = new ArrayList<String>();
        for (ChildElement shape : diagram.getChildElements()) {
            ModelElement2 element = shape.getModelElement();
            if (element != null && shapeType != null && shapeType.equals(shape.getShapeType())
                    && element.getNickname() != null && !names.contains(element.getNickname())) {
                names.add(element.getNickname());
            }
        }
        return names;
    }
}
