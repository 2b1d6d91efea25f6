package v.chd;

import app.registry.ModelElementHandler;

/** Writes and reads elements of type ViewpointStakeholder in an export (app.registry.ElementRegistry). */
public class ViewpointStakeholderHandler extends ModelElementHandler {

    public ViewpointStakeholderHandler() {
        super("2.x", "ViewpointStakeholder");
    }
}
