package app.workitem.transit;

import app.diagram.Catalog;

/** Finds the wireframe of a storyboard state, and names the wireframe diagram types. */
public final class ProfileResolver {

    /** The diagram types of wireframes (the profiles a storyboard state can show). */
    public static final String[] profileNames = {"WFWebDiagram", "WFAndroidPhoneDiagram", "WFAndroidTabletDiagram",
        "WFIPhoneDiagram", "WFIPadDiagram", "WFDesktopDiagram"};

    /** The types a storyboard's profiles keep to themselves (the wireframe diagram types): nothing jumps into them. */
    public static final java.util.Set<String> excludedTypes = java.util.Collections.unmodifiableSet(
        new java.util.LinkedHashSet<>(java.util.Arrays.asList(profileNames)));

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

    /** The condition on a wireframe's shapes that its state shows: the shapes of that wireframe. */
    public static app.diagram.ElementCondition createCondition(Catalog catalog, Profile state) {
        return new app.diagram.ElementCondition(catalog);
    }

    /**
     * The lock the state is shown under in its wireframe: the wireframe's own lock where it holds
     * that state, else a lock of the state; null while the wireframe has no lock yet (it was never
     * edited).
     */
    public static app.lock.ChangeLock resolveLock(Catalog catalog, Profile state) {
        app.lock.ChangeLock lock = catalog.getLock(false);
        if (lock == null) {
            return null;
        }
        return lock.getProfile() == state ? lock : new app.lock.ChangeLock(state);
    }
}
