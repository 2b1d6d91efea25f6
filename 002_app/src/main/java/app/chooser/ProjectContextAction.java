package app.chooser;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An action of the workbench's menus that works on its project context (the main window and the
 * project shown in it): its group and its place in the group are kept as the action's values
 * "group" and "order".
 */
public abstract class ProjectContextAction extends AbstractAction {

    private final ProjectContext context;

    protected ProjectContextAction(String group, int order, ProjectContext context) {
        this.context = context;
        putValue("group", group);
        putValue("order", Integer.valueOf(order));
    }

    public ProjectContext getContext() {
        return context;
    }

    /** The window the action's dialogs open over. */
    public Component getParentComponent() {
        return context.getFrame();
    }

    public void actionPerformed(ActionEvent e) {
        perform();
    }

    protected abstract void perform();
}
