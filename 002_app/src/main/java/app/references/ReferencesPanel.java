/*
 * Lists an element's "references" collection by name and adds new reference items of six kinds.
 * Each add action gets a target from a file chooser, an input dialog or a choice among the
 * project's diagrams or elements, then passes it to addReference. addReference makes a ModelItem
 * in the element's repository, stores name, target and kind, adds it to the collection and calls
 * refresh. refresh rebuilds the whole list from the collection, so the list always mirrors it.
 */
package app.references;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.i18n.Translator;
import app.ui.PropertyPanel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;

/**
 * The References page of an element's specification: the element's references ("references",
 * Reference elements), each a file, folder, URL, diagram, shape or model element it points to,
 * listed by name; the add actions ask for the target and add a reference to it.
 */
public class ReferencesPanel extends PropertyPanel {

    /** The kinds of reference, kept as the reference's "type". */
    public static final String FILE = "file", FOLDER = "folder", URL = "url", DIAGRAM = "diagram", SHAPE = "shape", MODEL = "model";

    private final DefaultListModel<String> listModel = new DefaultListModel<String>();

    public ReferencesPanel(ModelElement2 element) {
        super(element);
        setLayout(new BorderLayout());
        add(new JScrollPane(new JList<String>(listModel)), BorderLayout.CENTER);
        // Runs after the list is in place; refresh reads without creating the collection, so
        // opening the page adds nothing to the element.
        refresh();
    }

    @Override
    public String getTitle() {
        return Translator.getInstance().translate("References");
    }

    /** The references of the element; null where its type keeps none. */
    private ElementCollection references(boolean create) {
        // create is false for reading and true for adding, so the collection is made only when a
        // first reference is added.
        return getElement().getModelPropertyAsMetaModelElementCollection("references", create);
    }

    private void refresh() {
        listModel.clear();
        ElementCollection references = references(false);
        if (references != null) {
            for (ModelElement2 reference : references.toMetaModelElementArray()) {
                // A reference item shows its display name; any other element shows its plain name.
                listModel.addElement(reference instanceof ModelItem ? ((ModelItem) reference).getDisplayName() : reference.getName());
            }
        }
    }

    /** Adds a reference of the kind to the target (a path, an address or an element id); false where the element keeps no references. */
    public boolean addReference(String kind, String name, String target) {
        ElementCollection references = references(true);
        if (references == null) {
            // Returning before createElement means no item is made in the repository when there is
            // nowhere to add it.
            return false;
        }
        ModelItem item = (ModelItem) getElement().getModelRepository().createElement(ModelItem.MODEL_TYPE);
        item.setName(name);
        item.setPath(target);
        // The kind is one of this class's constants, stored under ModelItem.TYPE.
        item.setModelPropertyAsString(ModelItem.TYPE, kind);
        references.addMetaModelElement(item);
        refresh();
        return true;
    }

    public void addFile() {
        chooseFile(JFileChooser.FILES_ONLY, FILE);
    }

    public void addFolder() {
        chooseFile(JFileChooser.DIRECTORIES_ONLY, FOLDER);
    }

    public void addUrl() {
        String url = JOptionPane.showInputDialog(this, Translator.getInstance().translate("URL:"));
        if (url != null && !url.trim().isEmpty()) {
            // Cancel gives null and blank input is skipped; the trimmed address serves as both
            // name and target.
            addReference(URL, url.trim(), url.trim());
        }
    }

    public void addDiagram() {
        Diagram[] diagrams = getElement().getModelRepository().getProject().getDiagramSet().getDiagrams();
        Diagram chosen = choose(diagrams, "Diagram:");
        if (chosen != null) {
            addReference(DIAGRAM, chosen.getName(), chosen.getId());
        }
    }

    /** A shape: an element that a diagram of the project shows. */
    public void addShape() {
        Diagram[] diagrams = getElement().getModelRepository().getProject().getDiagramSet().getDiagrams();
        List<ModelElement2> shown = new ArrayList<ModelElement2>();
        List<DiagramElement2> shapes = new ArrayList<DiagramElement2>();
        // For each element, the break keeps only the shape on the first diagram in array order
        // that shows it, so shown and shapes stay index-aligned, one entry each.
        for (ModelElement2 element : projectElements()) {
            for (Diagram diagram : diagrams) {
                DiagramElement2 shape = diagram.presentationOf(element);
                if (shape != null) {
                    shown.add(element);
                    shapes.add(shape);
                    break;
                }
            }
        }
        ModelElement2 chosen = choose(shown.toArray(new ModelElement2[shown.size()]), "Shape:");
        if (chosen != null) {
            // The same index in shapes gives the chosen element's shape, and the stored target is
            // that shape's id, not the element's id.
            addReference(SHAPE, chosen.getName(), shapes.get(shown.indexOf(chosen)).getId());
        }
    }

    public void addModel() {
        ModelElement2 chosen = choose(projectElements(), "Model Element:");
        if (chosen != null) {
            addReference(MODEL, chosen.getName(), chosen.getId());
        }
    }

    private ModelElement2[] projectElements() {
        List<ModelElement2> elements = new ArrayList<ModelElement2>();
        for (Iterator<?> it = getElement().getModelRepository().elementIterator(); it.hasNext();) {
            Object element = it.next();
            // Leaves out the panel's own element and every reference item, so a reference cannot
            // point at its holder or at another reference.
            if (element != getElement() && element instanceof ModelElement2 && !(element instanceof ModelItem)) {
                elements.add((ModelElement2) element);
            }
        }
        return elements.toArray(new ModelElement2[elements.size()]);
    }

    private void chooseFile(int mode, String kind) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(mode);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            // The file's bare name becomes the reference name; the absolute path is the target.
            addReference(kind, file.getName(), file.getAbsolutePath());
        }
    }

    private <T> T choose(T[] options, String label) {
        // With nothing to offer no dialog opens, so the add action adds nothing.
        if (options == null || options.length == 0) {
            return null;
        }
        // The dialog returns the picked option itself, or null on cancel, with the first option
        // preselected; the cast is unchecked because the dialog returns Object.
        @SuppressWarnings("unchecked")
        T chosen = (T) JOptionPane.showInputDialog(this, Translator.getInstance().translate(label),
                getTitle(), JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
        return chosen;
    }
}
