package app.workitem.transit;

import app.diagram.Catalog;

/** Finds the wireframe of a storyboard state, and names the wireframe diagram types. */
public final class ProfileResolver {

    /** The diagram types of wireframes (the profiles a storyboard state can show). */
    public static final String[] profileNames = {"WFWebDiagram", "WFAndroidPhoneDiagram", "WFAndroidTabletDiagram",
        "WFIPhoneDiagram", "WFIPadDiagram", "WFDesktopDiagram"};

    private ProfileResolver() {
    }

    /** The state's wireframe, found again in its project by id; null for no state or a wireframe no longer there. */
    public static Catalog findCatalog(Profile state) {
        if (state == null) {
            return null;
        }
        Catalog catalog = state.getCatalog();
        ModelRepository repository = catalog.getModelRepository();
        ModelElement2 found = repository == null ? catalog : repository.findElement(state.getDiagramId());
        return found instanceof Catalog ? (Catalog) found : null;
    }
}
