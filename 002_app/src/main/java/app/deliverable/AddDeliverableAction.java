/*
 * Menu action for adding a deliverable. It stores the component, diagram, file, project and
 * lifecycle owner it was built with and passes them, with itself, to
 * ProcessActions.addDeliverable.
 */
package app.deliverable;

import java.awt.Component;
import java.io.File;

import app.archive.Lifecycle;
import app.project.Project;
import v.action.BaseTransformer;
import app.shapes.ProcessDiagram;

class AddDeliverableAction extends BaseTransformer {
    private final Component component;
    private final ProcessDiagram model;
    private final File file;
    private final Project project;
    private final Lifecycle owner;


    public AddDeliverableAction(Component component, ProcessDiagram model, File file, Project project, Lifecycle owner) {
        this.component = component;
        this.model = model;
        this.file = file;
        this.project = project;
        this.owner = owner;
        setStyle(0);
        setMnemonic(-1);
        setPriority(0);
        setToggle(false);
        setActionName(app.i18n.Messages.translate("Add Deliverable"));
        setMenuText(app.i18n.Messages.translate("Add Deliverable..."));
    }

    @Override
    public void performAction() {
        // The busy state is begun before the delegated call and ended after it, so it covers the
        // whole add.
        beginBusy();
        ProcessActions.addDeliverable(component, model, file, project, owner, this);
        endBusy();
    }


    /**
     * Nothing to release, because the action holds only final references.
     */
    @Override
    public void cleanup() {

    }
}
