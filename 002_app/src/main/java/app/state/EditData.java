package app.state;

import app.workitem.transit.ModelElement2;

/** The state of a figure saved for an edit: the model element it showed. */
public class EditData {
    private ModelElement2 subject;

    public ModelElement2 getSubject() {
        return subject;
    }

    public void setSubject(ModelElement2 subject) {
        this.subject = subject;
    }
}
