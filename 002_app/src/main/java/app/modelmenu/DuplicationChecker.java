/*
 * Reports, as a log event on the shared event bus at level 3, that the duplication request
 * contains catalogs or document shapes, one message for each non-empty list. The scenario is
 * refreshed in every case, even when nothing was posted.
 */
package app.modelmenu;

import app.diagram.Catalog;
import app.diagram.DocumentShape;
import app.workitem.DuplicationHandler;

public class DuplicationChecker
    implements DuplicationHandler
{

    public DuplicationChecker()
    {
    }

    public void handleDuplicates(java.util.ArrayList<Catalog> arraylist, java.util.ArrayList<DocumentShape> arraylist1)
    {
        // Both lists must be non-null; an empty list posts nothing.
        if(!arraylist.isEmpty())
        {
            app.events.EventMessage logevent = new app.events.LogEvent();
            logevent.setText(app.i18n.Translator.getInstance().translate("Wireframe does not support duplication."));
            logevent.setLevel(3);
            app.events.EventBus.getInstance().post(logevent);
        }
        if(!arraylist1.isEmpty())
        {
            app.events.EventMessage documentEvent = new app.events.LogEvent();
            documentEvent.setText(app.i18n.Translator.getInstance().translate("Document does not support duplication."));
            documentEvent.setLevel(3);
            app.events.EventBus.getInstance().post(documentEvent);
        }
        app.scenario.Scenario.getInstance().refresh();
    }
}
