package app.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.context.ApplicationContext;
import app.diagram.DiagramElement2;
import app.model.ModelProperty;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.TicketedElement;

/**
 * Runs a change of an element's list property (such as its stereotypes) that a diagram shows as
 * one undoable edit: the action makes the change, and undo puts the list back as it was.
 */
public final class CommandManager {

    private static final CommandManager INSTANCE = new CommandManager();

    private CommandManager() {
    }

    public static CommandManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the action on the property of the element that the view shows (the action's event
     * comes from the view; the action finds what it adds in the repository) and records the change
     * of the property's list for undo.
     */
    public void execute(ActionListener action, DiagramElement2 view, ModelProperty2 property, ModelRepository repository) {
        TicketedElement owner = property.getModelPropertyOwner();
        ModelProperty change = new ModelProperty(owner, property.getName());
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        try {
            action.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, property.getName()));
            ApplicationContext.getInstance().record(change);
        } finally {
            transaction.end();
        }
    }
}
