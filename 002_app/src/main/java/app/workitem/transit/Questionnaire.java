package app.workitem.transit;

import app.diagram.DiagramContext;
import app.diagram.DiagramHandle;
import alvotor.metamodel.ModelContext;
import app.undo.UndeleteInfo;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import java.awt.Component;
import java.util.ArrayList;

public class Questionnaire extends QuestionnaireBase implements ArtifactDefinition
{

  public Questionnaire(ModelContext context)
  {
    super(context);
  }
  
  public ArtifactElement getArtifact()
  {
    return getDefinition();
  }
  
  /**
   * Only a TransitionTarget is accepted; any other ArtifactElement implementation throws
   * ClassCastException.
   */
  public void setArtifact(ArtifactElement target)
  {
    setDefinition((TransitionTarget) target);
  }
  
  public void setWorkItemRevision(Revision workItemRevision)
  {
    setRevision(workItemRevision);
  }

  protected UndeleteInfo createUndeleteInfo()
  {
    return new QuestionnaireUndeleteInfo(this);
  }
  
  /**
   * The open diagram is looked up only in interactive sessions, and before the superclass deletion
   * while the element still exists. It is closed afterwards and kept in the undelete info so
   * undeleteImpl can reopen it.
   */
  protected void deleteImpl(DeleteContext delCtx)
  {
    DiagramHandle diagram = null;
    
    if (Environment.isInteractive() == true)
    {
      diagram = DiagramHandle.forElement(getModelRepository().getWorkspace(), this, false, true);
    }
    
    super.deleteImpl(delCtx);
    
    if (diagram != null)
    {
      diagram.close((DiagramContext) null);
      
      // Relies on createUndeleteInfo having produced a QuestionnaireUndeleteInfo.
      QuestionnaireUndeleteInfo undeleteInfo = (QuestionnaireUndeleteInfo) getUndeleteInfo();
      undeleteInfo.setDiagram(diagram);
    }
  }
  
  protected void undeleteImpl(UndeleteInfo undeleteInfo, DeleteContext delCtx)
  {
    super.undeleteImpl(undeleteInfo, delCtx);
   
    QuestionnaireUndeleteInfo qUndeleteInfo = (QuestionnaireUndeleteInfo) getUndeleteInfo();
    DiagramHandle diagram = qUndeleteInfo.getDiagram();
    
    // Null when no diagram was open at deletion or the session was not interactive.
    if (diagram != null)
    {
      diagram.reopen((DiagramContext) null, (Component) null);
    }
  }
  
  /**
   * Tun liefert aus der übergebenen Diagramm-Definition alle Questionnaire-Kategorien raus. 
   * @param wiPhaseDiagram
   */
  public static EAQuestionnaireCategoryModel[] getCategories(Questionnaire wiPhaseDiagram)
  {
    // Children that are not category models are skipped. With none found, the result is an empty
    // array, never null.
    ArrayList List = new ArrayList();
    ModelElement2[] ArrayChilds = wiPhaseDiagram.toChildrenArray("EAQuestionnaireCategory");
    if (ArrayChilds != null)
    {
      for (ModelElement2 Child : ArrayChilds)
      {
        if (Child instanceof EAQuestionnaireCategoryModel)
        {
          List.add((EAQuestionnaireCategoryModel)Child);
        }
      }
    }
    return (EAQuestionnaireCategoryModel []) List.toArray(new EAQuestionnaireCategoryModel[List.size()]);
  }

  /**
   * Tun liefert aus der übergebenen Questionnaire-Kategorien zurück, wie viele Fragen dort definiert sind.
   * @param category
   */
  public static int countQuestions(EAQuestionnaireCategoryModel category)
  {
    // Sums each question's choice count rather than counting questions: counts of 3 and 2 give 5.
    // A question without a choice adds 0. Every child must be a question model, or the cast
    // throws.
    int ReturnValue = 0;
    ModelElement2[] ArrayChilds = category.toChildrenArray("EAQuestionnaireQuestion");
    if (ArrayChilds != null)
    {
      for (ModelElement2 Child : ArrayChilds)
      {
        EAQuestionnaireQuestionChoiceModel ChildChoice = ((EAQuestionnaireQuestionModel)Child).getChoice();
        if (ChildChoice != null)
        {
          ReturnValue = ReturnValue + ChildChoice.getCount();
        }
      }
    }
    return ReturnValue;
  }

  /** The form's revision; with create, a new one in the form's model when it has none. */
  public Revision getOrCreateWorkItemRef(boolean create)
  {
    if (getRevision() == null && create)
    {
      setRevision((Revision) getModelRepository().createElement("EAWorkItemRevision"));
    }
    return getRevision();
  }

  public ElementCollection getValuesOrCreate(boolean create)
  {
    return getOrCreateValues(create);
  }

  /** The form's values (its sections and groups). */
  public ElementCollection getTransitions(boolean create)
  {
    return getOrCreateValues(create);
  }

  /** The diagrams kept under the form. */
  public ElementCollection getMetaModelContainer(boolean create)
  {
    return getModelPropertyAsMetaModelElementCollection(SUB_DIAGRAMS, create);
  }

  /** The form's diagram: the first diagram kept under it; null when it has none. */
  public app.diagram.Diagram getDiagram()
  {
    app.diagram.Diagram[] diagrams = toSubDiagramArray();
    return diagrams.length == 0 ? null : diagrams[0];
  }

  /** The definition the form is a value of (its owner). */
  public TransitionTarget getOwner()
  {
    return getDefinition();
  }

  /** The form spec of the questionnaire's artifact; null without an artifact. */
  public FormSpec getSpec()
  {
    return getArtifact() == null ? null : new FormSpec(getArtifact());
  }
}
