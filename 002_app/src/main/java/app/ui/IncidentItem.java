package app.ui;

import app.workitem.transit.TaggedValueContainerImpl;

/**
 * An incident of the project as a repository view lists it: the element that keeps it, shown under
 * its nickname.
 */
public class IncidentItem implements ViewItem {

    private final TaggedValueContainerImpl incident;

    public IncidentItem(TaggedValueContainerImpl incident) {
        this.incident = incident;
    }

    public TaggedValueContainerImpl getIncident() {
        return incident;
    }

    @Override
    public String getName() {
        return incident.getNickname();
    }

    @Override
    public String toString() {
        return getName();
    }
}
