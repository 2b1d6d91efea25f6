package app.apply;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;

import app.context.ApplicationContext;
import app.history.UndoAction;
import app.i18n.Translator;
import app.project.NamingConverter;
import app.project.Project;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;

/**
 * Applies a naming style, chosen over a window, to classes of a project: each class's name and the
 * names of its attributes, operations and parameters (app.project.NamingConverter, the converter
 * the File menu's Apply Naming Style runs on the whole project), as one edit of the history.
 */
public final class ElementApplier {

    private ElementApplier() {
    }

    /** Applies the chosen style to the element, where it is a class of the project. */
    public static void applyTo(Project project, Window owner, ModelElement2 element) {
        apply(project, owner, new ModelElement2[] {element}, false);
    }

    /** Applies the chosen style to the classes of the project that are the elements or are held by them. */
    public static void applyToAll(Project project, Window owner, ModelElement2[] elements) {
        apply(project, owner, elements, true);
    }

    private static void apply(Project project, Window owner, ModelElement2[] elements, boolean held) {
        ModelElement2[] classes = classesOf(project, elements, held);
        if (classes.length == 0) {
            return;
        }
        Translator translator = Translator.getInstance();
        String[] styles = {translator.translate("Upper case constants"), translator.translate("Camel case"),
                translator.translate("Pascal case")};
        Object chosen = JOptionPane.showInputDialog(owner, translator.translate("Rename the classes and their members by"),
                translator.translate("Apply Naming Style"), JOptionPane.QUESTION_MESSAGE, null, styles, styles[0]);
        int index = Arrays.asList(styles).indexOf(chosen);
        if (index < 0) {
            return;
        }
        UndoTransaction transaction = new UndoTransaction(ApplicationContext.getInstance());
        transaction.begin(0);
        transaction.setLabel(new UndoLabel(translator.translate("Apply Naming Style")));
        ApplicationContext.getInstance().record(new NamesEdit(classes));
        new NamingConverter().applyToElements(classes, index == 0 ? NamingConverter.STYLE_UPPER_CASE
                : index == 1 ? NamingConverter.STYLE_CAMEL : NamingConverter.STYLE_PASCAL);
        transaction.commit();
    }

    /** The names of the classes and of all they hold, kept before a change: undo puts them back, redo the new ones. */
    private static final class NamesEdit extends UndoAction {
        private final List<ModelElement2> elements = new ArrayList<>();
        private final List<String> names = new ArrayList<>();

        NamesEdit(ModelElement2[] classes) {
            for (ModelElement2 element : classes) {
                keep(element);
            }
        }

        private void keep(ModelElement2 element) {
            elements.add(element);
            names.add(element.getName());
            for (ModelElement2 child : element.toChildrenArray()) {
                keep(child);
            }
        }

        @Override
        public void swap() {
            for (int i = 0; i < elements.size(); i++) {
                String replaced = elements.get(i).getName();
                elements.get(i).setName(names.get(i));
                names.set(i, replaced);
            }
        }

        @Override
        public String getName() {
            return "Apply Naming Style";
        }
    }

    /** The project's classes that are one of the elements or, where held counts, inside one of them. */
    private static ModelElement2[] classesOf(Project project, ModelElement2[] elements, boolean held) {
        List<ModelElement2> given = Arrays.asList(elements);
        List<ModelElement2> classes = new ArrayList<>();
        for (ModelElement2 candidate : project.getProjectModel().getElementsByType("Class")) {
            for (ModelElement2 up = candidate; up != null; up = held ? up.getParent() : null) {
                if (given.contains(up)) {
                    classes.add(candidate);
                    break;
                }
            }
        }
        return classes.toArray(new ModelElement2[0]);
    }
}
