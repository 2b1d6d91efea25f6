package v.project;

import java.beans.PropertyChangeEvent;

import app.project.ProjectAdapter;

/** A project listener that hands the project's property changes to onPropertyChange. */
public abstract class ProjectPropertyAdapter extends ProjectAdapter {
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        onPropertyChange(evt);
    }

    public abstract void onPropertyChange(PropertyChangeEvent e);
}
