package app.ui;

import java.awt.Container;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.dialog.DialogBuilder;
import app.i18n.Translator;
import app.project.Project;
import app.services.DiagramListPanel;
import app.workitem.transit.ModelElement2;
import model.accessor.AccessorGenerator;

/**
 * Adds the model actions of an element to a context menu: Show in Diagrams..., which lists the
 * project's diagrams that show the element (a double click or Open opens one); for a class,
 * Attributes... (its specification's Attributes page); for a state, Deferrable Events... (the
 * events it defers); for a database column, Key Generation... (its primary key and ID
 * generator); for an actor goal, Use Case... (the use case generated from it); for an activity, Content...
 * (what it runs); for a final state, Done Data...; for an attribute whose class lacks its
 * getter or setter, Create Getter and Setter.
 */
public class ModelMenuContributor {

    public void contribute(JPopupMenu menu, Container target, Object context, ModelElement2 element, Project project) {
        JMenuItem showInDiagrams = new JMenuItem(Translator.getInstance().translate("Show in Diagrams..."));
        showInDiagrams.addActionListener(e -> {
            DialogBuilder builder = DialogBuilder.create(menu.getInvoker() != null ? SwingUtilities.getWindowAncestor(menu.getInvoker()) : null, true);
            builder.setContent(new DiagramListPanel(project, new ModelElement2[] {element}));
            builder.display();
        });
        target.add(showInDiagrams);
        // A class: Attributes... opens its specification's Attributes page.
        if ("Class".equals(element.getModelType())) {
            JMenuItem attributes = new JMenuItem(Translator.getInstance().translate("Attributes..."));
            attributes.addActionListener(e -> {
                TermCreator creator = TermCreator.getInstance();
                TermCreation specification = creator.createFor(element, null);
                if (specification != null) {
                    creator.open(specification, menu.getInvoker(), null, "Attributes", null, false);
                }
            });
            target.add(attributes);
        }
        // A state: Deferrable Events... opens its specification's Deferrable Events page.
        if (app.model.StateModel.MODEL_TYPE.equals(element.getModelType())) {
            JMenuItem events = new JMenuItem(Translator.getInstance().translate("Deferrable Events..."));
            events.addActionListener(e -> {
                TermCreator creator = TermCreator.getInstance();
                TermCreation specification = creator.createFor(element, null);
                if (specification != null) {
                    creator.open(specification, menu.getInvoker(), null, "Deferrable Events", null, false);
                }
            });
            target.add(events);
        }
        // A database column: Key Generation... opens its specification's Key Generation page.
        if ("DBColumn".equals(element.getModelType())) {
            JMenuItem keys = new JMenuItem(Translator.getInstance().translate("Key Generation..."));
            keys.addActionListener(e -> {
                TermCreator creator = TermCreator.getInstance();
                TermCreation specification = creator.createFor(element, null);
                if (specification != null) {
                    creator.open(specification, menu.getInvoker(), null, "Key Generation", null, false);
                }
            });
            target.add(keys);
        }
        // An actor goal: Use Case... opens its specification's General page (the goal and its use case).
        if (app.workitem.transit.ActorGoal.MODEL_TYPE.equals(element.getModelType())) {
            JMenuItem useCase = new JMenuItem(Translator.getInstance().translate("Use Case..."));
            useCase.addActionListener(e -> {
                TermCreator creator = TermCreator.getInstance();
                TermCreation specification = creator.createFor(element, null);
                if (specification != null) {
                    creator.open(specification, menu.getInvoker(), null, "General", null, false);
                }
            });
            target.add(useCase);
        }
        // An activity: Content... opens its specification's Content page; a final state: Done Data... its Done Data page.
        if (app.workitem.transit.ActivityModel.MODEL_TYPE.equals(element.getModelType())) {
            target.add(pageEntry(menu, element, "Content"));
        }
        if (app.workitem.transit.FinalStateModel.MODEL_TYPE.equals(element.getModelType())) {
            target.add(pageEntry(menu, element, "Done Data"));
        }
        // An attribute whose class lacks its getter or its setter: Create Getter and Setter adds them.
        if (AccessorGenerator.hasGetter(element) || AccessorGenerator.hasSetter(element)) {
            JMenuItem accessors = new JMenuItem(Translator.getInstance().translate("Create Getter and Setter"));
            accessors.addActionListener(e -> AccessorGenerator.createGetterAndSetter(element, false, true));
            target.add(accessors);
        }
    }

    /** The entry "page..." that opens that page of the element's specification. */
    private static JMenuItem pageEntry(JPopupMenu menu, ModelElement2 element, String page) {
        JMenuItem item = new JMenuItem(Translator.getInstance().translate(page + "..."));
        item.addActionListener(e -> {
            TermCreator creator = TermCreator.getInstance();
            TermCreation specification = creator.createFor(element, null);
            if (specification != null) {
                creator.open(specification, menu.getInvoker(), null, page, null, false);
            }
        });
        return item;
    }
}
