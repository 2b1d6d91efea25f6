package report.revdiff;

import app.compare.CompareModel;
import app.diagram.Diagram;
import app.model.AbstractModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.project.Project;
import app.settings.RevisionDiffSettings;
import app.diagram.template.NodeStyle;

/**
 * Root of a revision compare report.
 *
 */

public class RevDiffCompareResult extends AbstractModelElement
{
  //====================================================================
  //-- External Constants

  public final static String TYPE_NAME = "RevDiffCompareResult";


  /**
   * Revision compare settings
   */

  private final RevisionDiffSettings revSource;

  /**
   * Compare model
   */

  private final CompareModel compareModel;

  /**
   * Project that is the source of all information
   */

  private final Project repository;

  /**
   * Model elements that were added/removed/changed/updated.
   */

  private RevDiffModelElement[]  modelElements;

  /**
   * Diagrams that were added/removed/changed
   */

  private RevDiffDiagram[] diagrams;


  /**
   * Constructor.
   * @param revSource Compare source item.
   * @param compareModel Model with comparison result.
   * @param repository Model repository that is the source of all information
   */

  public RevDiffCompareResult( RevisionDiffSettings revSource, CompareModel compareModel, Project repository )
  {
    this.revSource = revSource;
    this.compareModel = compareModel;
    this.repository = repository;
  }


  /**
   * Record added/removed/changed/updated model elements for generating report.
   */
  void setModelElements( RevDiffModelElement[] modelElements )
  {
    // Package-private: only RevDiffTreeBuilder fills this, and only when the compare model
    // returned an element array. Otherwise getModelElements returns null.
    this.modelElements = modelElements;
  }


  /**
   * Record added/removed/changed diagrams for generating report.
   */
  void setDiagrams( RevDiffDiagram[] diagrams )
  {
    // Set only when the compare model returned a diagram array; otherwise getDiagrams returns
    // null.
    this.diagrams = diagrams;
  }


  @Override
  public ModelRepository getModelRepository() {
    return( repository.getProjectModel() );
  }


  /**
   * Get item name (suitable for display)
   * @return name of this model report
   */

  @Override
  public String getName() {
    // For revision 12 this gives "Compare from rev. 12". The nickname reuses it.
    return( "Compare from rev. " + this.revSource.getFromRevision() );
  }


  @Override
  public String getNickname() {
    return( this.getName() );
  }

  /**
   * Get name of compared Revision.
   */

  public String getRevisionName()
  {
    return( this.revSource.getRevisionId() );
  }


  /**
   * Return revision number of the compared revision
   */

  public int getRevisionNumber()
  {
    return( this.revSource.getFromRevision() );
  }


  /**
   * Get tree node type.
   */

  public NodeStyle getTreeNodeType()
  {
    // Resource kinds 1 and 2 get their own node style; every other kind is shown as a project.
    switch ( this.revSource.getScopeKind() )
    {
      case 1:
        return( new NodeStyle("Model/Package", false, true, null) );
      case 2:
        return( new NodeStyle("Diagram", false, true, null) );
    }
    return( new NodeStyle("Project", false, true, null) );
  }


  /**
   * Return items that has been compared.
   */

  public ModelElement2[] getRevisionItems()
  {
    return( this.revSource.getElements() );
  }


  /**
   * Return relationships that has been compared.
   */

  public Diagram[] getRevisionRelations()
  {
    return( this.revSource.getDiagrams() );
  }


  /**
   * Return compared and potentially changed model elements (including relationships).
   */

  public RevDiffModelElement[] getModelElements() {
    // Null until setModelElements is called. Entries are the same instances that appear under the
    // diagrams wherever the comparison objects match.
    return modelElements;
  }


  /**
   * Return compared and potentially changed diagrams.
   */

  public RevDiffDiagram[] getDiagrams() {
    return diagrams;
  }


  @Override
  public String getId()
  {
    // Every instance returns the same id, so it cannot tell reports apart.
    return "";
  }


  @Override
  public String getModelType()
  {
    return( TYPE_NAME );
  }
}
