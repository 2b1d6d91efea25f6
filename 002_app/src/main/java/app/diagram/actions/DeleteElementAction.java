/*
 * Deletes the host's selected model element from a context menu inside one undo transaction. The
 * lock check comes first, then an optional confirmation dialog, then a warning when views would
 * keep elements alive. On approval the element and what collectChildren gathers go into a
 * DeleteContext, and the delete runs in batch mode between begin and end on the project's
 * ModelContext. Batch mode and the context are restored in a finally block, and the host refreshes
 * after the commit.
 */
package app.diagram.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import app.context.AppContext;
import app.context.ApplicationContext;
import app.dialog.DialogBase;
import app.dialog.DialogBuilder;
import app.elementui.DeleteElementDialog;
import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Translator;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.undo.ElementAddedEvent;
import app.undo.UndoTransaction;
import app.util.Logger2;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.DeleteContextFactory;
import app.workitem.transit.Environment;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.TicketedElement;

class DeleteElementAction implements ActionListener {
    final ModelElementMenuHost host;

    DeleteElementAction(ModelElementMenuHost host) {
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        // Returning here happens before any transaction is begun, so nothing is left open.
        if (!host.SELECT_GRID_MODEL.isAllowModifyForLocked())
            return;
        UndoTransaction undotransaction = new UndoTransaction();
        undotransaction.begin(0);
        // TaggedValueContainerModel elements get a forced transaction and are deleted through the
        // revision service, not deleteFromUI.
        if (host.SELECT_GRID_MODEL instanceof TaggedValueContainerModel)
            undotransaction.setForced(true);
        // flag stays true unless the confirmation dialog below returns anything other than OK.
        boolean flag = true;
        // Without the confirmation option, deletion proceeds without asking. With it, only dialog
        // result OK continues.
        if (AppContext.getInstance().getUiOptions().isConfirmDelete()) {
            DialogBuilder dialogbuilder = DialogBuilder.createWithOptions(host.getParentWindow(), true, DialogBuilder.OK_CANCEL);
            Project project = host.SELECT_GRID_MODEL.getModelRepository().getProject();
            DeleteElementDialog deleteelementdialog = new DeleteElementDialog(host.SELECT_GRID_MODEL,
                                                                           project);
            dialogbuilder.setContent(deleteelementdialog);
            dialogbuilder.show();
            flag = deleteelementdialog.getResult() == DialogBase.OK;
        }
        // Only a level 3 log event is posted; flag is unchanged, so the delete still goes ahead
        // below.
        if (flag && AppContext.getInstance().getModelOptions().isNeverDeleteElementsWithViews()
                && host.SELECT_GRID_MODEL.modelViewCount() > 0) {
            LogEvent logevent = new LogEvent();
            logevent.setMessage(Translator.getInstance().translate("Some model elements will not be deleted due to the option \"Never delete model elements with views\" is turned on."));
            logevent.setLevel(3);
            EventBus.getInstance().post(logevent);
        }
        if (flag) {
            // The event is fired before anything is deleted, with false as its second argument
            // where CreateModelElementAction passes true.
            ApplicationContext applicationcontext = ApplicationContext.getInstance();
            if (applicationcontext != null)
                applicationcontext.fireEvent(new ElementAddedEvent(host.SELECT_GRID_MODEL, false));
            DeleteContext deletecontext = DeleteContextFactory.getInstance().createContext(host.getParentWindow());
            // 80 is only the initial capacity; the list is filled by collectChildren starting from
            // the selected element.
            ArrayList arraylist = new ArrayList(80);
            ModelElementMenuHost.collectChildren(host, arraylist, host.SELECT_GRID_MODEL);
            deletecontext.setElements(arraylist.toArray());
            // The previous batch mode is saved so the finally block restores it rather than
            // forcing it off.
            boolean wasBatchMode = Environment.isBatchMode();
            Environment.setBatchMode(true);
            ModelContext modelcontext = host.SELECT_GRID_MODEL.getModelRepository().getProject().getDbProject();
            try {
                // A failing bind or begin is only logged; the delete still runs and end() is still
                // called in finally.
                try {
                    SessionUtil.bind(modelcontext);
                    modelcontext.begin();
                }
                catch (Exception exception) {
                    Logger2.error(exception);
                }
                if (host.SELECT_GRID_MODEL instanceof TaggedValueContainerModel) {
                    TaggedValueContainerModel taggedvaluecontainerimpl = (TaggedValueContainerModel) host.SELECT_GRID_MODEL;
                    RevisionServiceLocator.getInstance().getService().delete(taggedvaluecontainerimpl);
                } else {
                    // recorded as the other deletes from a view are, so that Undo puts the element back
                    if (host.SELECT_GRID_MODEL instanceof TicketedElement)
                        ((TicketedElement) host.SELECT_GRID_MODEL).rememberUndoDelete();
                    host.SELECT_GRID_MODEL.deleteFromUI(deletecontext);
                }
            }
            finally {
                Environment.setBatchMode(wasBatchMode);
                try {
                    // Errors from end() are logged, not rethrown, so a failing end does not stop
                    // the commit and refresh below.
                    modelcontext.end();
                }
                catch (Exception exception2) {
                    Logger2.error(exception2);
                }
            }
        }
        // Commit runs whether or not anything was deleted, closing the transaction even after a
        // declined dialog.
        undotransaction.commit();
        host.refresh();
    }
}
