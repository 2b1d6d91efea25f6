package app.edits;

import app.state.EditData;
import app.view.Bounds;
import app.workitem.transit.ModelElement2;

/** The state of a connector saved for an edit: its two ends and the template binding its model element had. */
public class ConnectionEditData extends EditData {
    private Bounds source;
    private Bounds target;
    private ModelElement2 templateBinding;

    public Bounds getSource() {
        return source;
    }

    public Bounds getTarget() {
        return target;
    }

    public void setEnds(Bounds source, Bounds target) {
        this.source = source;
        this.target = target;
    }

    public ModelElement2 getTemplateBinding() {
        return templateBinding;
    }

    public void setTemplateBinding(ModelElement2 templateBinding) {
        this.templateBinding = templateBinding;
    }
}
