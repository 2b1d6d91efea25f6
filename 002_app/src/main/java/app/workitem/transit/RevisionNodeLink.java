package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

/**
 * ArtifactDefinition whose artifact is the linked node. setArtifact accepts only a RevisionNode.
 */
public class RevisionNodeLink extends WorkItemTransit2 implements ArtifactDefinition {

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

}
