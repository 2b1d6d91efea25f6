package app.chooser;

import java.beans.PropertyChangeEvent;

import app.project.ProjectAdapter;

/**
 * Handler for teamwork save actions.
 *
 */
class TeamworkSaveListener extends ProjectAdapter {

    final ProjectContext context;
    final Boolean first;
    final Boolean second;

    /**
     * Both flags are kept as given, null included. They are written into slots 0 and 1 of the
     * argument array of each SaveAsFromTeamworkToLocal event. Other events and non-array values
     * are ignored.
     */
    TeamworkSaveListener(ProjectContext context,
                         Boolean first,
                         Boolean second) {
        super();

        // set context
        this.context = context;

        // set references
        this.first = first;
        this.second = second;
    }

    /**
     * Stores the local save options into the argument array of the event.
     *
     * @param evt the event
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {

        // check
        if ("SaveAsFromTeamworkToLocal".equals(evt.getPropertyName())) {

            // access
            Object value = evt.getNewValue();

            // validate
            if (value instanceof Object[]) {

                // access
                Object[] arguments = (Object[]) value;

                // store
                arguments[0] = first;
                arguments[1] = second;
            }
        }
    }
}
