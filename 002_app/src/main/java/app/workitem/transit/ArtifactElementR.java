package app.workitem.transit;

import java.io.IOException;

import app.loading.LoadException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;

import alvotor.metamodel.ModelContext;

/**
 * A file artifact of a work item revision, with the properties of AbstractTransitArtifact, its
 * place among the revision's file artifacts ("sequence") and the key its file is kept under
 * ("artifactKey"), both saved like the others.
 */
public class ArtifactElementR extends AbstractTransitArtifact {

    public static final String SEQUENCE = "sequence";
    public static final String ARTIFACT_KEY = "artifactKey";

    private int sequence;
    private String artifactKey;

    public ArtifactElementR(ModelContext context) {
        super(context);
    }

    /** Copies the file details (path type, file name and path, title, figure) of one file artifact onto another. */
    public static void copyState(ArtifactElementR from, ArtifactElementR to) {
        to.setPathType(from.getPathType());
        to.setFileName(from.getFileName());
        to.setFilePath(from.getFilePath());
        to.setTitle(from.getTitle());
        to.setFigure(from.getFigure());
    }

    /** The file definition the artifact is a value of. */
    public void setView(DefinitionTypeR definition) {
        setDefinition(definition);
    }

    public void setWorkItemRevision(Revision revision) {
        setRevision(revision);
    }

    /**
     * A new name to keep the artifact's file under in the project files: the artifact's id, then
     * the file's name, so two artifacts of one name keep apart.
     */
    public String createStoragePath() {
        return getId() + "/" + (getFileName() == null ? "file" : getFileName());
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        if (this.sequence != sequence) {
            int old = this.sequence;
            this.sequence = sequence;
            modified();
            r_firePropertyChange(SEQUENCE, old, sequence);
            r_updateTicketFromProject();
        }
    }

    public String getArtifactKey() {
        return artifactKey;
    }

    public void setArtifactKey(String artifactKey) {
        if (!ObjectUtil.equal(this.artifactKey, artifactKey)) {
            String old = this.artifactKey;
            this.artifactKey = artifactKey;
            modified();
            r_firePropertyChange(ARTIFACT_KEY, old, artifactKey);
            r_updateTicketFromProject();
        }
    }

    @Override
    public boolean setModelPropertyAsInt(String name, int value) {
        if (SEQUENCE.equals(name)) {
            setSequence(value);
            return true;
        }
        return super.setModelPropertyAsInt(name, value);
    }

    @Override
    public int getModelPropertyAsInt(String name) {
        return SEQUENCE.equals(name) ? sequence : super.getModelPropertyAsInt(name);
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if (ARTIFACT_KEY.equals(name)) {
            setArtifactKey(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        return ARTIFACT_KEY.equals(name) ? artifactKey : super.getModelPropertyAsString(name);
    }

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        if (sequence != 0) {
            r_saveSetProperty(set, SEQUENCE, sequence);
        }
        if (artifactKey != null) {
            r_saveSetProperty(set, ARTIFACT_KEY, artifactKey);
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context) throws IOException, LoadException {
        super.r_load(set, context);
        sequence = r_loadGetPropertyAsInt(set, SEQUENCE, sequence);
        artifactKey = r_loadGetPropertyAsString(set, ARTIFACT_KEY, artifactKey);
    }

    /** The "attachmentName" property as the generated document shows it; null when unset. */
    public String getAttachmentName() {
        return getModelPropertyAsString("attachmentName");
    }

    /** The "subtitle" property as the generated document shows it; null when unset. */
    public String getSubtitle() {
        return getModelPropertyAsString("subtitle");
    }

    /** The "figureCaption" property as the generated document shows it; null when unset. */
    public String getFigureCaption() {
        return getModelPropertyAsString("figureCaption");
    }

    /** Where the file's path is relative to: 0 the repository's configuration, 1 the workspace ("location" property). */
    public int getLocation() {
        return getModelPropertyAsInt("location");
    }

}
