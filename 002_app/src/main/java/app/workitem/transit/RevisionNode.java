/*
 * Presents a revision node as an ArtifactElement, answering each question by navigating from its
 * revision to that revision's work item and from there to the work item's working and new
 * revisions. A node is visible when its revision is the work item's working revision; a visible
 * node reports a counterpart found among the new revision's definitions, and any other node
 * reports its working definition as its parent. Deletion first clears copies through
 * ProcessAuthorChecks and then runs the inherited delete.
 */
package app.workitem.transit;

import app.archive.ProcessAuthorChecks;
import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

public class RevisionNode extends RevisionNodeBase implements ArtifactElement {

  public RevisionNode(final ModelContext modelContext) {
    super(modelContext);
  }


  public ArtifactDefinition getDefinition() {
    // Searches the revision's values, not its definitions, for an ArtifactDefinition whose
    // artifact is this exact instance; returns null when there is no values list or no match.
    final ElementCollection values = getRevision().getValues(false);
    if (values != null) {
      for (final ModelElement2 value : values.toMetaModelElementArray()) {
        if (value instanceof ArtifactDefinition && ((ArtifactDefinition) value).getArtifact() == this) {
          return (ArtifactDefinition) value;
        }
      }
    }
    return null;
  }

  public boolean isRequired() {
    final int effectiveCardinality = getRevision().getWorkItem().getDetailStep().getProcessStep().getProcessStepKind();
    // True only for process step kinds 1 and 2.
    return effectiveCardinality == 1 || effectiveCardinality == 2;
  }

  public String getTitle() {
    return TransitionTarget.buildNicknamePath(this);
  }

  public String getDescription() {
    return TransitionTarget.buildCodePath(this);
  }

  public TimerEventRef getType() {
    return getRevision().getWorkItem();
  }

  public boolean isVisible() {
    // Compares instances, so an equal but distinct revision object does not count.
    return getRevision().getWorkItem().getWorkingRevision() == getRevision();
  }

  public ArtifactElement getParentElement() {
    if (isVisible()) {
      return null;
    }
    return getWorkingDefinition();
  }

  public ArtifactElement getCounterpart() {
    if (!isVisible()) {
      return null;
    }
    final ElementCollection elements = getRevision().getWorkItem().getNewRevision().getDefinitions(false);
    if (elements != null && elements.metaModelElementCount() > 0) {
      for (final ModelElement2 element : elements.toMetaModelElementArray()) {
        // Each element of the new revision's definitions is cast to ArtifactElement, and a match
        // requires that element's parent to be this exact node.
        if (this == ((ArtifactElement) element).getParentElement()) {
          return (ArtifactElement) element;
        }
      }
    }
    return null;
  }

  public void setWorkItemRevision(final Revision revision) {
    setRevision(revision);
  }

  public void setCounterpart(final ArtifactElement artifact) {
    if (!isVisible()) {
      setWorkingDefinition((RevisionNode) artifact);
    }
  }

  @Override
  protected void deleteImpl(final DeleteContext deleteContext) {
    // Clear references to this node before deleting it
    ProcessAuthorChecks.clearCopies(this, deleteContext);

    super.deleteImpl(deleteContext);
  }

}
