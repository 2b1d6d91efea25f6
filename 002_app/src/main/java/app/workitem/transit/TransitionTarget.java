/*
 * Artifact element that lives in a work item revision and finds its own definition by scanning
 * that revision's values for the ArtifactDefinition whose artifact is this object. An element
 * counts as visible when its revision is the work item's working revision. The parent and
 * counterpart links pair an element outside that revision with one in the work item's new revision
 * through the working-definition property. Title and description are slash-joined paths built from
 * the phase down to the element. Most methods walk getRevision() and its work item without null
 * checks, so both must be set before they are called.
 */
package app.workitem.transit;

import app.archive.ProcessAuthorChecks;
import alvotor.metamodel.ModelContext;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;

public class TransitionTarget extends TransitionTargetBase implements ArtifactElement
{
  
  public TransitionTarget(ModelContext context)
  {
    super(context);
  }

  public ArtifactDefinition getDefinition()
  {
    ElementCollection definitions = getRevision().getValues(false);
    
    if (definitions != null)
    {
      ModelElement2[] definitionArray = definitions.toMetaModelElementArray();
      
      // Matches by identity, so the first definition whose getArtifact() is this exact object
      // wins, and null comes back when there is none or the revision has no values.
      for (int i = 0; i < definitionArray.length; i++)
      {
        if (definitionArray[i] instanceof ArtifactDefinition)
        {
          ArtifactDefinition definition = (ArtifactDefinition) definitionArray[i];
          
          if (definition.getArtifact() == this)
            return definition;
        }
      }
    }
    
    return null;
  }
  
  public boolean isRequired()
  {
    int what = getRevision().getWorkItem().getDetailStep().getProcessStep().getProcessStepKind();
    // Only step kinds 1 and 2 count as required; kind 3, for example, gives false.
    return (what == 1) || (what == 2);
  }

  public String getTitle()
  {
    return buildNicknamePath(this);
  }
  
  public String getDescription()
  {
    return buildCodePath(this);
  }
  
  public TimerEventRef getType()
  {
    return getRevision().getWorkItem();
  }

  public boolean isVisible()
  {
    // Compares by identity, so an equal but distinct revision object counts as not visible.
    if (getRevision().getWorkItem().getWorkingRevision() == getRevision())
      return true;
    else
      return false;
  }

  public ArtifactElement getParentElement()
  {
    if (isVisible() == true)
      return null;
    else
    {
      // A non-working element points at its working-revision partner through the stored working
      // definition.
      return getWorkingDefinition();
    }
  }
  
  public ArtifactElement getCounterpart()
  {
    if (isVisible() == false)
      return null;
    
    // Only a working-revision element searches, and it looks in the new revision's definitions for
    // the one whose parent is this element.
    ElementCollection workingArtifacts =
      getRevision().getWorkItem().getNewRevision().getDefinitions(false);
    
    if ((workingArtifacts != null) && (workingArtifacts.metaModelElementCount() > 0))
    {
      ModelElement2[] artifactArray = workingArtifacts.toMetaModelElementArray();
      
      for (int i = 0; i < artifactArray.length; i++)
      {
        // Each element in that list is cast to ArtifactElement, so the list must hold only such
        // elements.
        ArtifactElement workingArtifact = (ArtifactElement) artifactArray[i];
        
        if (this == workingArtifact.getParentElement())
          return workingArtifact;
      }
    }

    return null;
  }
  
  public void setWorkItemRevision(Revision revision)
  {
    setRevision(revision);
  }
  
  public void setCounterpart(ArtifactElement counterpart)
  {
    // Only a non-working element stores a counterpart, and the argument must be a
    // TransitionTarget; calls on a working-revision element do nothing.
    if (isVisible() == false)
      setWorkingDefinition((TransitionTarget) counterpart);
  }
  
  static String buildNicknamePath(ArtifactElement artifact)
  {
    ChildItem itemType = artifact.getType().getDetailStep();
    EAProcessStepModel step = itemType.getProcessStep();
    ConnectorRef connector = step.getLane();
    EAPhaseModel phase = connector.getPhase();
    String separator = " / ";
    
    return phase.getNickname() + separator + connector.getNickname() +
        separator + step.getNickname() + separator +
        itemType.getNickname() + separator + artifact.getNickname();
  }
  
  static String buildCodePath(ArtifactElement artifact)
  {
    ChildItem itemType = artifact.getType().getDetailStep();
    EAProcessStepModel step = itemType.getProcessStep();
    ConnectorRef connector = step.getLane();
    EAPhaseModel phase = connector.getPhase();
    String separator = "/";
    
    // Uses codes and ids joined by "/" without spaces, but the last segment is still the
    // artifact's nickname, as in "P1/L2/act/step/A".
    return phase.getCode() + separator + connector.getCode() +
        separator + step.getActivityId() + separator +
        itemType.getStepId() + separator + artifact.getNickname();
  }
  
  protected void deleteImpl(DeleteContext delCtx)
  {
    // Copies are cleared before the inherited deletion runs.
    ProcessAuthorChecks.clearCopies(this, delCtx);
    super.deleteImpl(delCtx);
  }

	/** Whether the form stands alone: it was not made from another definition or container. */
	public boolean isStandalone() {
		// True only when there is neither a source definition nor a source container.
		return getSourceDefinitionOrContainer() == null;
	}

	/** The form's own definitions (the definitions of its sub-diagrams), its "definitions" list. */
	public ElementCollection getValues(boolean create) {
		return getModelPropertyAsMetaModelElementCollection("definitions", create);
	}

    /** The "formType" property as the generated document shows it; null when unset. */
    public String getFormType() {
        return getModelPropertyAsString("formType");
    }

}
