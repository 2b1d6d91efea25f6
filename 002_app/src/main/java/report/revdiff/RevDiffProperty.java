package report.revdiff;

import app.compare.PropertyComparison;
import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.model.AbstractModelElement;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.project.AttributeLabels;
import app.project.Project;

/**
 * Property change on model element.
 *
 */

public class RevDiffProperty extends AbstractModelElement
{
  //====================================================================
  //-- External Constants

  public final static String TYPE_NAME = "RevDiffProperty";


  //====================================================================
  //-- Member Data

  /**
   * Model type of the element that owns the property
   */

  private final String elementType;


  /**
   * Property base information (id)
   */

  private final PropertyComparison  property;


  /**
   * Project that is the source of all information
   */

  private final Project repository;


  /**
   * Display name
   */

  private final String displayName;


  /**
   * If true, display multi lines
   */

  private final boolean multiline;


  /**
   * Old value (converted to modelbase items)
   */

  private Object oldValue;


  /**
   * New value (converted to modelbase items)
   */

  private Object newValue;


  /**
   * Constructor.
   */

  public RevDiffProperty( String elementType, PropertyComparison property, Project repository )
  {
    this.elementType = elementType;
    this.property = property;
    this.repository = repository;

    //-- Initialize the name of the property (plus some knowledge about if we need a single or multiline view
    AttributeDefinition attr = null;
    // The owning element's model type selects the registry context that describes this attribute.
    // With no context or no matching attribute, the name comes from AttributeLabels instead.
    ModelContext context = ModelRegistry.getInstance().getContext( this.elementType );
    if ( context != null )
      attr = context.getAttribute( this.property.getAttributeName() );

    //-- Now we can set the built in name that we know about in diff compare results
    if ( attr != null )
    {
      //-- Use the localized name for the attribute
      String localizedName = attr.getDisplayName();
      //-- Attribute type 16 is presented on multiple lines
      this.multiline = ( attr.getType() == 16 );
      // Two localized names are renamed for display: "Documentation" becomes "Description" and
      // "Return Type Documentation" becomes "Return Type Description".
      if("Documentation".equals(localizedName)){
    	  localizedName = "Description";
      }
      else{
      if("Return Type Documentation".equals(localizedName))
    	  localizedName = "Return Type Description";
      }
      // Both final fields must be assigned exactly once on every branch; the compiler rejects any
      // new branch that misses one.
      this.displayName = localizedName;
    }
    else
    {
      //-- Built in attributes have another attribute name, use display name based on the attribute value
      String displayName = AttributeLabels.toLabel( this.property.getAttributeName() );
      // Plain-text variants of some built-in attributes get fixed labels; any other name keeps the
      // AttributeLabels result.
      if ("documentation_plain".equals( this.property.getAttributeName() )){
    	  displayName ="Description (Plain Text)";
      }
      else{
      if ("returnTypeDocumentation_plain".equals( this.property.getAttributeName() )){
    	  displayName ="Return Type Description (Plain Text)";
      }
      else{
        if ("importType_plain".equals( this.property.getAttributeName() )){
          displayName ="Import Type (Plain Text)";
        }
        else {
          if ("location_plain".equals( this.property.getAttributeName() )){
            displayName ="Location (Plain Text)";
          }
          else {
            if ("namespace_plain".equals( this.property.getAttributeName() )){
              displayName ="Namespace (Plain Text)";
            }
            else {
              if ("text_plain".equals( this.property.getAttributeName() )){
                displayName ="Text (Plain Text)";
              }
              else {
                if ("deduction_plain".equals( this.property.getAttributeName() )){
                  displayName ="Deduction (Plain Text)";
                  
                }              
              }
            }
          }
        }        
      }

      }
      this.displayName = displayName;
      // Attributes unknown to the registry are always shown on a single line.
      this.multiline = false;
    }
  }


  /**
   * Called by the builder right after construction, so both values are null until then. Values may
   * be report nodes, arrays of them, or raw values.
   */
  void setValues( Object oldValue, Object newValue ) {
    this.oldValue = oldValue;
    this.newValue = newValue;
  }


  /**
   * Get internal property information
   */

  public PropertyComparison getPropertyInfo()
  {
    return( this.property );
  }


  @Override
  public ModelRepository getModelRepository() {
    return( repository.getProjectModel() );
  }


  /**
   * Get name to display in report (localized name of the property)
   */

  @Override
  public String getName()
  {
    return( displayName );
  }


  @Override
  public String getNickname() {
    return( this.getName() );
  }


  /**
   * Return true if the value should be presented on multiple lines.
   */

  public boolean isMultiline()
  {
    return( this.multiline );
  }


  /**
   * Return old value of the property
   */

  public Object getOldValue()
  {
    // Null if the comparison gave none, since buildValue passes null through.
    return( this.oldValue );
  }


  /**
   * Get new value of the property
   */

  public Object getNewValue()
  {
    return( this.newValue );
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
