package app.revision;

import app.properties.PropertiesDialog;
import app.workitem.transit.ModelElement2;

/**
 * Opens the details of an element (a use case): its properties, in their dialog.
 */
public class DetailService {

    public void openDetail(ModelElement2 element) {
        PropertiesDialog.getInstance().show(null, element, null);
    }
}
