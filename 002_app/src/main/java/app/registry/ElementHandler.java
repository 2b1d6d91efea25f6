/*
 * Defines the base type for per-element handlers that ElementRegistry creates. Subclasses must
 * implement writeElements and readElement. The other hooks have defaults: the name is returned
 * unchanged, the property, relation and diagram hooks do nothing, no related element is created,
 * and every element is written. A subclass records its version through setVersion. Model
 * properties are kept in a child node named ModelProperties.
 */
package app.registry;

import java.util.Collection;
import java.util.Map;

import app.workitem.transit.ModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import diagram.export.ProcessNode;
import diagram.export.WorkPackage;
import diagram.export.PropertyValue;
import v.cgr.ExportSession;
import v.cgx.AttributeReader;
import v.cgx.AttributeWriter;
import v.chf.ExportContext;
import v.dpi.PropertyNode;

public abstract class ElementHandler extends v.cgt.BaseHandler
{
  /**
   * Stays null until a subclass calls setVersion.
   */
  private String version ;

  public abstract void writeElements( ModelElement2 element , PropertyNode node , ProcessNode processNode , ExportSession session , Collection<ModelElement2> all , Map<String,PropertyValue> properties ) ;

  protected final void setVersion( String version )
  {
    this.version = version ;
  }

  public final String getVersion()
  {
    return version ;
  }

  public String decorateName( String name , ModelElement2 element , ModelProperty property , ExportContext fPort )
  {
    return name ;
  }

  public void writeProperties( PropertyNode node , WorkPackage workPackage , ExportContext fPort )
  {
  }

  public void writeRelations( AttributeWriter writer , AttributeReader reader , ExportContext fPort )
  {
  }

  public void writeDiagram( WorkPackage workPackage , ExportContext fPort )
  {
  }

  /**
   * The default null means no related element is created for this handler.
   */
  public ModelElement2 createRelatedElement( String type , String name , String id , PropertyNode node , ModelElement2 element , ModelLink link , ModelProperty property , WorkPackage workPackage , ExportContext fPort )
  {
    return null ;
  }

  /**
   * Returning false lets a subclass skip writing the given element.
   */
  public boolean shouldWrite( PropertyNode node , ModelElement2 element , WorkPackage workPackage , ExportContext fPort )
  {
    return true ;
  }

  public abstract void readElement( PropertyNode node , ModelElement2 element , WorkPackage workPackage , ExportContext fPort ) ;

  @Override
  protected final PropertyNode getOrCreateModelProperties( PropertyNode node )
  {
    // If the child already exists it is reused, so repeated calls never add a second one.
    PropertyNode modelProperties = findModelProperties( node ) ;
    if( modelProperties == null )
    {
      modelProperties = node.createNode( "ModelProperties" , false ) ;
      // A newly created node is placed as the first child of the given node.
      node.insertChild( modelProperties , 0 ) ;
    }
    return modelProperties ;
  }

  @Override
  protected final PropertyNode findModelProperties( PropertyNode node )
  {
    return node.getChild( "ModelProperties" , 0 ) ;
  }
}
