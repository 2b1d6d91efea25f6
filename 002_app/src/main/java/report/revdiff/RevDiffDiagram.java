package report.revdiff;

import app.compare.DiagramComparison;
import app.model.AbstractModelElement;
import app.workitem.transit.ModelRepository;
import app.project.Project;

/**
 * Diagram with comparison result.
 *
 */

public class RevDiffDiagram extends AbstractModelElement
{
  //====================================================================
  //-- External Constants

  public final static String TYPE_NAME = "RevDiffDiagram";


  /**
   * Compare result
   */

  private final DiagramComparison diagram;

  /**
   * Project that is the source of all information
   */

  private final Project repository;

  /**
   * Elements within this diagram.
   */

  private RevDiffModelElement[] modelElements;


  /**
   * Constructor.
   */

  public RevDiffDiagram( DiagramComparison diagram, Project repository )
  {
    this.diagram = diagram;
    this.repository = repository;
  }


  /**
   * Record elements for generating report.
   */

  void setModelElements( RevDiffModelElement[] modelElements )
  {
    this.modelElements = modelElements;
  }


  @Override
  public ModelRepository getModelRepository() {
    return( repository.getProjectModel() );
  }


  @Override
  public String getName()
  {
    //-- Return normal name. Notice that the diagram can have an empty name while it has a label
    String  diagName = this.diagram.getName();
    String  diagLabel = this.diagram.getLabel();
    // With no name, the label is returned alone, even if it is null. With both, they are joined by
    // a dot, e.g. name "Main" and label "Flow" give "Main.Flow".
    if ( ( diagName == null  )||( diagName.length() == 0 ) )
      return( diagLabel );
    else if ( ( diagLabel != null ) && ( diagLabel.length() > 0 ) )
      diagName += "." + diagLabel;
    return( diagName );
  }


  @Override
  public String getNickname()
  {
    return( getName() );
  }


  /**
   * Get diagram label (the diagram type)
   */

  public String getDiagramLabel()
  {
    // Returns the diagram type, which the builder also matches against its skip list.
    return( this.diagram.getDiagramType() );
  }


  /**
   * Get diagram category
   */

  public String getDiagramKind()
  {
    return( this.diagram.getKind().toString() );
  }


  /**
   * Get all modeling elements in the diagram
   */

  public RevDiffModelElement[] getModelElements()
  {
    // Null until the builder calls setModelElements. Entries are shared with the compare result
    // wherever the comparison objects match.
    return( modelElements );
  }


  /**
   * Get diagram identifier
   */

  public String getDiagramGuid()
  {
    return( this.diagram.getGuid() );
  }


  @Override
  public String getId()
  {
    return "";
  }


  @Override
  public String getModelType()
  {
    return( TYPE_NAME );
  }
}
