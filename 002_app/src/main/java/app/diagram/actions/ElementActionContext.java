/*
 * Per-element flags computed once when an element menu is built, on top of the host-based
 * ElementActionBase.
 */
package app.diagram.actions;

import app.preferences.DiagramPreferences;
import app.project.Project;
import app.workitem.transit.ModelElement2;

public class ElementActionContext extends ElementActionBase {
    /**
     * editable needs three things at once: the global editing preference, canModify on the
     * element, and a project where isUM is false.
     */
    public final boolean editable;
    public final boolean mirrorMode;
    final ModelElementMenuHost host;

    public ElementActionContext(ModelElementMenuHost host,
                                ModelElement2 modelelement) {
        super(host);
        this.host = host;
        Project project = modelelement.getModelRepository().getProject();
        editable = DiagramPreferences.editingEnabled
                   && modelelement.canModify() && !project.isUM();
        // mirrorMode ignores canModify and the project, needing only the editing preference and a
        // mirror-mode element.
        mirrorMode = DiagramPreferences.editingEnabled
                     && modelelement.isMirrorModeElement();
    }
}
