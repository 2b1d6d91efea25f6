/*
 * Services a ZoomPane needs from its host: the document name and editability, the zoom factor,
 * page settings, selection, highlights and the fishbone document itself.
 */
package app.arrow;

import java.util.List;

import app.workitem.transit.FishboneCategoryModel;
import app.workitem.transit.PageModel;
import app.diagram.FishboneDocument;

public interface DocumentHost
{
    String getDocumentName ();
    boolean isEditable ();
    void setDocumentName (String s);
    double getZoom ();
    PageModel getPageSettings ();
    FishboneCategoryModel getSelection ();
    void setHighlights (List<FishboneComponent> selections);

    /**
     * May return null, and ZoomPane.createDrawable then returns no drawable.
     */
    FishboneDocument getDocument ();
}
