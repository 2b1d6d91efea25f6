package app.workitem.transit;

import app.loading.LoadException;
import java.io.IOException;
import app.persistence.LoadContext;
import app.persistence.SaveContext;
import app.properties.PropertySet;
import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

/**
 * ArtifactDefinition whose artifact is the linked node. setArtifact accepts only a RevisionNode.
 */
public class RevisionNodeLink extends RevisionNodeLinkBase implements ArtifactDefinition {

  public RevisionNodeLink(final ModelContext modelContext) {
    super(modelContext);
  }


  public ArtifactElement getArtifact() {
    return getDefinition();
  }

  public void setArtifact(final ArtifactElement artifact) {
    setDefinition((RevisionNode) artifact);
  }

  public void setWorkItemRevision(final Revision revision) {
    setRevision(revision);
  }

    /** The key the text artifact is kept under ("key"), saved with the element. */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        if (!ObjectUtil.equal(key, value)) {
            String old = key;
            key = value;
            modified();
            r_firePropertyChange("key", old, value);
            r_updateTicketFromProject();
        }
    }

    @Override
    public boolean setModelPropertyAsString(String name, String value) {
        if ("key".equals(name)) {
            setKey(value);
            return true;
        }
        return super.setModelPropertyAsString(name, value);
    }

    @Override
    public String getModelPropertyAsString(String name) {
        return "key".equals(name) ? key : super.getModelPropertyAsString(name);
    }

    @Override
    protected PropertySet r_save(SaveContext context) throws IOException {
        PropertySet set = super.r_save(context);
        if (key != null) {
            r_saveSetProperty(set, "key", key);
        }
        return set;
    }

    @Override
    protected void r_load(PropertySet set, LoadContext context)
            throws IOException, LoadException {
        super.r_load(set, context);
        key = r_loadGetPropertyAsString(set, "key", key);
    }

    /** The "content" property as the generated document shows it; null when unset. */
    public String getContent() {
        return getModelPropertyAsString("content");
    }

    /** The "subtitle" property as the generated document shows it; null when unset. */
    public String getSubtitle() {
        return getModelPropertyAsString("subtitle");
    }

    /** The "figureCaption" property as the generated document shows it; null when unset. */
    public String getFigureCaption() {
        return getModelPropertyAsString("figureCaption");
    }

}
