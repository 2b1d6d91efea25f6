/*
 * Stores an integer quality score and a text reason as properties of a model element. It saves and
 * loads them through a PropertySet and exposes them through the name-keyed generic accessors. A
 * score of -1 and a null reason are the defaults: r_save omits them, and r_load keeps the current
 * values when a property is absent. Both setters act only on a real change, calling modified,
 * firing a property change and then r_updateTicketFromProject.
 */
package app.workitem.transit;

import app.loading.LoadException;
import alvotor.metamodel.ModelContext;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import java.io.IOException;

public class QualityAssessment extends ModelElementBase {

    public static final String QUALITY_SCORE = "qualityScore";
    public static final String QUALITY_REASON = "qualityReason";

    /**
     * -1 marks an unset score; getModelPropertyByName gives -1 as the descriptor's default as
     * well.
     */
    private int qualityScore = -1;
    private String qualityReason = null;

    public QualityAssessment(ModelContext modelContext) {
        super(modelContext);
    }

    public void setQualityScore(int value) {
        if (this.qualityScore != value) {
            int oldVal = this.qualityScore;
            this.qualityScore = value;
            modified();
            r_firePropertyChange(QUALITY_SCORE, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public int getQualityScore() {
        return qualityScore;
    }

    @Override
    protected PropertySet r_save(SaveContext saveContext) throws IOException {
        PropertySet propertySet = super.r_save(saveContext);

        // Only a score other than -1 and a non-null reason are written, so a fresh element adds
        // nothing here.
        if (qualityScore != -1) {
            r_saveSetProperty(propertySet, QUALITY_SCORE, qualityScore);
        }
        if (qualityReason != null) {
            r_saveSetProperty(propertySet, QUALITY_REASON, qualityReason);
        }

        return propertySet;
    }

    @Override
    protected void r_load(PropertySet propertySet, LoadContext loadContext) throws IOException, LoadException {
        super.r_load(propertySet, loadContext);

        // Each fallback is the field's current value, which on a fresh element is the default that
        // r_save skips.
        qualityScore = r_loadGetPropertyAsInt(propertySet, QUALITY_SCORE, qualityScore);
        qualityReason = r_loadGetPropertyAsString(propertySet, QUALITY_REASON, qualityReason);
    }

    @Override
    public ModelProperty getModelPropertyByName(String name) {
        if (QUALITY_SCORE.equals(name)) {
            return new IntProperty(this, QUALITY_SCORE, "Quality Score", true, -1);
        } else if (QUALITY_REASON.equals(name)) {
            return new StringProperty(this, QUALITY_REASON, "Quality Reason", true, null);
        }
        return super.getModelPropertyByName(name);
    }

    @Override
    public ReferencedByList getOrCreatePropertyReferencedBy(String name) {
        // Adds no referenced-by lists of its own, so every name is resolved by the base class.
        return super.getOrCreatePropertyReferencedBy(name);
    }

    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (QUALITY_SCORE.equals(name)) {
            setQualityScore(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }

    @Override
    public int getModelPropertyAsInt(String name) {
        if (QUALITY_SCORE.equals(name)) {
            return getQualityScore();
        }
        return super.getModelPropertyAsInt(name);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        if (QUALITY_SCORE.equals(name)) {
            // The score is returned as decimal text, so an unset score reads "-1". The reason is
            // returned as stored and may be null.
            return String.valueOf(getQualityScore());
        } else if (QUALITY_REASON.equals(name)) {
            return getQualityReason();
        }
        return super.getModelPropertyAsString(name);
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (QUALITY_REASON.equals(name)) {
            setQualityReason(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    public void setQualityReason(String value) {
        // Checks by reference first and then with equals, so two nulls or two equal strings count
        // as no change. Replacing a value with null, or null with a value, counts as a change.
        if (this.qualityReason != value && (this.qualityReason == null || !this.qualityReason.equals(value))) {
            String oldVal = this.qualityReason;
            this.qualityReason = value;
            modified();
            r_firePropertyChange(QUALITY_REASON, oldVal, value);
            r_updateTicketFromProject();
        }
    }

    public String getQualityReason() {
        return qualityReason;
    }

}
