package report.revdiff;

import app.compare.ElementComparison;
import app.model.AbstractModelElement;
import app.workitem.transit.ModelRepository;
import app.project.Project;

/**
 * Model element that have comparison result. Added, removed, updated or property changes.
 *
 */

public class RevDiffModelElement extends AbstractModelElement
{
  //====================================================================
  //-- External Constants

  public final static String TYPE_NAME = "RevDiffModelElement";


  /**
   * Compare result
   */

  private final ElementComparison element;

  /**
   * Project that is the source of all information
   */

  private final Project repository;

  /**
   * Property changes
   */

  private RevDiffProperty[] properties;


  /**
   * Constructor.
   */

  public RevDiffModelElement( ElementComparison element, Project repository )
  {
    this.element = element;
    this.repository = repository;
  }


  /**
   * Record property changes for report
   */

  void setProperties( RevDiffProperty[] properties ) {
    // Set by the builder only after this element is cached, so a property value that refers back
    // to this element sees it while this is still null.
    this.properties = properties;
  }


  @Override
  public ModelRepository getModelRepository() {
    return( repository.getProjectModel() );
  }


  @Override
  public String getName()
  {
    return( this.element.getName() );
  }


  @Override
  public String getNickname() {
    return( this.getName() );
  }


  /**
   * Get element model type
   */

  public String getElementGuid()
  {
    // Returns the compared element's model type.
    return( this.element.getModelType() );
  }


  /**
   * Get element category
   */

  public String getElementKind()
  {
    return( this.element.getKind().toString() );
  }


  /**
   * Get the property changes of this modeling element.
   */

  public RevDiffProperty[] getProperties()
  {
    return( this.properties );
  }


  /**
   * Get internal identifier of this element
   */

  public String getElementId()
  {
    // Internal id of the compared element, unlike getId, which returns the same value for every
    // instance.
    return( this.element.getId() );
  }


  @Override
  public String getId() {
    return "";
  }


  @Override
  public String getModelType() {
    return( TYPE_NAME );
  }
}
