/*
 * Turns a selection of shapes or model elements into a new model element. The static
 * getCreationOptions methods collect the distinct model types of the sources and say whether
 * creation is possible. Both showDialog overloads lead to create, which asks for a type among the
 * offered shape types and then for a name. It makes the element in the project's model and reports
 * it to the listener.
 */
package app.creation;

import java.awt.Component;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;

import app.bridge.CreationOptions;
import app.diagram.DiagramElement2;
import app.i18n.Translator;
import app.project.Project;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.ModelElement2;

/**
 * Creates a model element from selected shapes or elements: the user picks one of the shape types
 * offered and names the element; it is made in the project's model.
 */
public class ElementCreator {

    /** The model types of the shapes' elements; creatable where each shape shows one. */
    public static CreationOptions getCreationOptions(DiagramElement2[] sources) {
        // A LinkedHashSet keeps each type once, in the order first met: sources of types A, B, A
        // give [A, B].
        Set<String> types = new LinkedHashSet<>();
        // Null or empty sources are never creatable.
        boolean creatable = sources != null && sources.length > 0;
        for (DiagramElement2 source : sources == null ? new DiagramElement2[0] : sources) {
            ModelElement2 element = source.getModelElement();
            if (element == null) {
                // One shape without a model element makes the whole selection not creatable,
                // though the other shapes' types are still listed.
                creatable = false;
            } else {
                types.add(element.getModelType());
            }
        }
        return new CreationOptions(types.toArray(new String[0]), creatable);
    }

    /** The model types of the elements; creatable where there are any. */
    public static CreationOptions getCreationOptions(ModelElement2[] sources) {
        Set<String> types = new LinkedHashSet<>();
        // Null sources are walked as an empty array, giving no types and not creatable.
        for (ModelElement2 source : sources == null ? new ModelElement2[0] : sources) {
            types.add(source.getModelType());
        }
        return new CreationOptions(types.toArray(new String[0]), sources != null && sources.length > 0);
    }

    public ModelElement2 showDialog(Component parent, Project project, DiagramElement2[] sources, String[] shapeTypes,
            CreationListener listener) {
        return create(parent, project, sources, shapeTypes, listener);
    }

    public ModelElement2 showDialog(Component parent, Project project, ModelElement2[] sources, String[] shapeTypes,
            CreationListener listener) {
        return create(parent, project, sources, shapeTypes, listener);
    }

    /** The element made; null where nothing was offered or the user cancelled. */
    private ModelElement2 create(Component parent, Project project, Object[] sources, String[] shapeTypes,
            CreationListener listener) {
        Translator tr = Translator.getInstance();
        // With no types offered, the user gets a message and no element is made.
        if (shapeTypes == null || shapeTypes.length == 0) {
            JOptionPane.showMessageDialog(parent, tr.translate("No element can be created from the selection."),
                    tr.translate("Create Element"), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        // The first shape type is preselected; a cancelled dialog returns null.
        Object type = JOptionPane.showInputDialog(parent, tr.translate("Type"), tr.translate("Create Element"),
                JOptionPane.QUESTION_MESSAGE, null, shapeTypes, shapeTypes[0]);
        if (type == null) {
            return null;
        }
        String name = JOptionPane.showInputDialog(parent, tr.translate("Name"), tr.translate("Create Element"),
                JOptionPane.QUESTION_MESSAGE);
        // A blank or whitespace-only name counts as cancelling; otherwise the trimmed name is
        // used.
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        // The chosen shape type is mapped to a model type; where the registry resolves none, the
        // shape type's own name is used.
        String modelType = LegendTypeRegistry.getInstance().resolveName(type.toString());
        ModelElement2 created = project.getProjectModel().createModelElement(modelType != null ? modelType : type.toString(),
                null, name.trim(), false);
        // The listener gets the original sources array, holding diagram elements or model elements
        // depending on which overload was called.
        listener.elementCreated(created, sources);
        return created;
    }
}
