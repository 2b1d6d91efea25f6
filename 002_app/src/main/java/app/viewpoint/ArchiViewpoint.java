/*
 * Extends the viewpoint with a level of detail, an aspects text and four layer flags. The added
 * values live only in this object: the constructor leaves them false or null, and the inherited
 * saveTo writes only the base viewpoint's values.
 */
package app.viewpoint;

/**
 * A viewpoint of the standard set: besides a viewpoint's values it records its level of detail
 * (overview, coherence, details), the aspects it covers and the layers whose element types it
 * allows.
 */
public class ArchiViewpoint extends Viewpoint {

    /**
     * Level-of-detail flags; each is false until its setter is called.
     */
    private boolean overview;
    private boolean coherence;
    private boolean details;
    /**
     * Free text of the covered aspects; null until set.
     */
    private String aspects;
    /**
     * The layer flags also start false, so a new instance allows no layer until one is set.
     */
    private boolean businessLayer;
    private boolean applicationLayer;
    private boolean technologyLayer;
    private boolean implementationMigrationLayer;

    /**
     * The base constructor reads the name, concerns, purpose flags, palette and properties from
     * the element when it is not null.
     */
    public ArchiViewpoint(app.workitem.transit.Viewpoint element) {
        super(element);
    }

    public void setOverview(boolean overview) {
        this.overview = overview;
    }

    public void setCoherence(boolean coherence) {
        this.coherence = coherence;
    }

    public void setDetails(boolean details) {
        this.details = details;
    }

    public void setAspects(String aspects) {
        this.aspects = aspects;
    }

    public boolean isBusinessLayer() {
        return businessLayer;
    }

    public void setBusinessLayer(boolean businessLayer) {
        this.businessLayer = businessLayer;
    }

    public boolean isApplicationLayer() {
        return applicationLayer;
    }

    public void setApplicationLayer(boolean applicationLayer) {
        this.applicationLayer = applicationLayer;
    }

    public boolean isTechnologyLayer() {
        return technologyLayer;
    }

    public void setTechnologyLayer(boolean technologyLayer) {
        this.technologyLayer = technologyLayer;
    }

    public boolean isImplementationMigrationLayer() {
        return implementationMigrationLayer;
    }

    public void setImplementationMigrationLayer(boolean implementationMigrationLayer) {
        this.implementationMigrationLayer = implementationMigrationLayer;
    }
}
