package app.diagram.actions;

import java.util.TreeSet;

import javax.swing.JComboBox;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.project.Project;

/**
 * The scope of a diagram panel: all diagrams, or the diagrams of one type (the types of the
 * project's diagrams, by name).
 */
public class scopeCombo extends JComboBox<String> {

    private final String all = Translator.getInstance().translate("All Diagram Types");

    public scopeCombo(Project project) {
        addItem(all);
        TreeSet<String> types = new TreeSet<>();
        for (Diagram diagram : project.getDiagramSet().getAllDiagrams()) {
            if (diagram.getDiagramType() != null) {
                types.add(diagram.getDiagramType());
            }
        }
        types.forEach(this::addItem);
    }

    /** Whether the diagram lies in the chosen scope. */
    public boolean accepts(Diagram diagram) {
        Object chosen = getSelectedItem();
        return chosen == null || all.equals(chosen) || chosen.equals(diagram.getDiagramType());
    }
}
