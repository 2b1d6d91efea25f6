/*
 * Writes an attribute's reference name into a property node and rebuilds it on reading from the
 * stored string.
 */
package app.attribute;

import diagram.export.ValueFactory;
import diagram.export.ProcessNode;
import v.cgr.ExportSession;
import v.cgx.ElementTransformer;
import v.chf.ExportContext;
import app.diagram.ElementAttribute;
import v.dpi.PropertyNode;

public class ReferenceNameWriter extends ElementTransformer
{
  @Override
  public void writeAttribute( ElementAttribute ea , PropertyNode node , ExportSession session , ProcessNode processNode )
  {
    // Unlike the plain writers, this uses the overload that also receives the export session and
    // process node.
    writeValue( ea.getName() , ea.getReferenceName() , node , session , processNode ) ;
  }

  @Override
  public void readAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    String value = readString( ea.getName() , node ) ;
    // When nothing is stored under the name, the attribute's current value is left untouched.
    if( value != null )
    {
      // The string becomes a value through ValueFactory, resolved against the context's model.
      ea.setValue( ValueFactory.fromString( value , fPort.model ) ) ;
    }
  }
}
