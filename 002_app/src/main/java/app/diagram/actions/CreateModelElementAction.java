/*
 * Creates a new "Model" element under the host's selected element after the user confirms it in a
 * dialog, all inside one undo transaction. On OK the element is added to the repository,
 * announced, attached as a child and reported to the diagram; otherwise it is deleted.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.context.ApplicationContext;
import app.dialog.DialogBase;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.model.ModelNode;
import app.workitem.transit.ModelRepository;

class CreateModelElementAction implements ActionListener {
    final ModelElementMenuHost host;

    CreateModelElementAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        UndoTransaction undotransaction = new UndoTransaction();
        undotransaction.begin(0);
        // The transaction is begun before the lock check, so the commit at the end closes it on
        // every path, including a locked element.
        if (host.SELECT_GRID_MODEL.isAllowModifyForLocked()) {
            ModelRepository modelrepository = host.SELECT_GRID_MODEL.getModelRepository();
            // Created first so the dialog can edit it; it only joins the repository once the
            // dialog returns OK.
            ModelNode modeldiagram = (ModelNode) modelrepository.createModelElement("Model", false);
            // Any result other than OK deletes the unused element instead of leaving it behind.
            if (ModelElementMenuHost.openNewElementDialog(modeldiagram, modelrepository,
                                     host.getParentWindow(), true).getResult() == DialogBase.OK) {
                ApplicationContext applicationcontext = ApplicationContext.getInstance();
                // Order matters: repository first, then the added event, then the parent link,
                // then the diagram notification with parent and child.
                modelrepository.addModelElement(modeldiagram);
                if (applicationcontext != null)
                    applicationcontext.fireEvent(new ElementAddedEvent(modeldiagram, true));
                host.SELECT_GRID_MODEL.addChild(modeldiagram);
                host.REFRESH_GRID_DIAGRAM.elementAdded(host.SELECT_GRID_MODEL, modeldiagram);
            } else
                modeldiagram.delete(null);
        }
        undotransaction.commit();
    }
}
