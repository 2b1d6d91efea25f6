package app.chooser;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.diagram.Diagram;
import app.i18n.Translator;
import app.modeltree.ModelTree;
import app.project.Project;
import app.requests.BaseTypeRequest;
import app.requests.ElementEditRequest;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.StereotypeModel;

/**
 * A panel of the Properties window that shows what is selected in a model tree: the properties
 * (each element's name and type; for one element a button that asks the shell for its edit
 * dialog, for one stereotype its base type, with a button that asks the shell for another), the description (the documentation of the one element or diagram) or the
 * info (id, type and parent of the one element or diagram).
 */
class SelectionPanel extends JPanel {

    static final int PROPERTIES = 0, DESCRIPTION = 1, INFO = 2;

    /** The request of a stereotype's base type, answered by the shell (ProjectEventListener). */
    static final String SELECT_BASE_TYPE = "5PtSlStBsTp";

    /** The request of an element's edit dialog, answered by the shell. */
    static final String EDIT_ELEMENT = "6CrMlElWDg";

    private final int kind;
    private final JTextArea text = new JTextArea(8, 24);
    private final JButton baseType = new JButton(Translator.getInstance().translate("Base Type..."));
    private final JButton edit = new JButton(Translator.getInstance().translate("Edit..."));
    private ModelTree tree;
    private StereotypeModel stereotype;
    /** The one element selected, or null. */
    private ModelElement2 single;

    SelectionPanel(int kind) {
        super(new BorderLayout());
        this.kind = kind;
        text.setEditable(false);
        add(new JScrollPane(text), BorderLayout.CENTER);
        baseType.setVisible(false);
        baseType.addActionListener(e -> chooseBaseType());
        edit.setVisible(false);
        edit.addActionListener(e -> editElement());
        JPanel buttons = new JPanel();
        buttons.add(edit);
        buttons.add(baseType);
        add(buttons, BorderLayout.SOUTH);
    }

    void showElements(ModelTree tree, ModelElement2[] elements) {
        this.tree = tree;
        stereotype = elements != null && elements.length == 1 && elements[0] instanceof StereotypeModel ? (StereotypeModel) elements[0] : null;
        StringBuilder shown = new StringBuilder();
        if (kind == PROPERTIES) {
            for (ModelElement2 element : elements == null ? new ModelElement2[0] : elements) {
                shown.append(element.getName()).append(" : ").append(element.getModelType()).append('\n');
            }
            if (stereotype != null) {
                shown.append(Translator.getInstance().translate("Base Type")).append(" : ").append(stereotype.getBaseType()).append('\n');
            }
        } else if (elements != null && elements.length == 1) {
            shown.append(describe(elements[0]));
        }
        single = elements != null && elements.length == 1 ? elements[0] : null;
        baseType.setVisible(kind == PROPERTIES && stereotype != null);
        edit.setVisible(kind == PROPERTIES && single != null);
        text.setText(shown.toString());
    }

    void showDiagrams(ModelTree tree, Diagram[] diagrams) {
        showElements(tree, diagrams == null ? null : java.util.Arrays.stream(diagrams).map(d -> (ModelElement2) d).toArray(ModelElement2[]::new));
    }

    /** The one diagram selected, or none (null), for the description and info. */
    void showDiagram(ModelTree tree, Diagram diagram, Project project) {
        showElements(tree, diagram == null ? null : new ModelElement2[] {(ModelElement2) diagram});
        if (diagram != null && kind == INFO) {
            text.append(Translator.getInstance().translate("Project") + " : " + project.getName2() + '\n');
        }
    }

    private String describe(ModelElement2 element) {
        if (kind == DESCRIPTION) {
            String documentation = element.getModelPropertyAsString("documentation");
            return documentation == null ? "" : documentation;
        }
        Translator tr = Translator.getInstance();
        ModelElement2 parent = element.getParent();
        return tr.translate("ID") + " : " + element.getId() + '\n' + tr.translate("Type") + " : " + element.getModelType() + '\n'
            + tr.translate("Parent") + " : " + (parent == null ? "" : parent.getName()) + '\n';
    }

    /** Asks the shell for the element's edit dialog; the element is shown again once edited. */
    private void editElement() {
        ElementEditRequest request = new ElementEditRequest();
        request.element = single;
        request.owner = edit;
        tree.request(EDIT_ELEMENT, request);
        if (request.result != null) {
            showElements(tree, new ModelElement2[] {request.element});
        }
    }

    /** Asks the shell for the stereotype's base type (through the tree it was selected in) and sets the one chosen. */
    private void chooseBaseType() {
        BaseTypeRequest request = new BaseTypeRequest();
        request.selection = stereotype.getBaseType() == null ? null : new String[] {stereotype.getBaseType()};
        request.invoker = baseType;
        tree.request(SELECT_BASE_TYPE, request);
        if (request.result != null) {
            stereotype.setBaseType(request.result);
            showElements(tree, new ModelElement2[] {stereotype});
        }
    }
}
