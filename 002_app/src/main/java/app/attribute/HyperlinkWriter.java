/*
 * Writes an attribute's hyperlink into a property node under the attribute's name; reading looks
 * up the same name, passes the current hyperlink to readValue, and stores the result through
 * setValue.
 */
package app.attribute;

import diagram.export.ProcessNode;
import v.cgr.ExportSession;
import v.cgx.ElementTransformer;
import v.chf.ExportContext;
import app.diagram.ElementAttribute;
import v.dpi.PropertyNode;

public class HyperlinkWriter extends ElementTransformer
{
  @Override
  public void writeAttribute( ElementAttribute ea , PropertyNode node , ExportSession session , ProcessNode processNode )
  {
    writeValue( ea.getName() , ea.getHyperlink() , node ) ;
  }

  @Override
  public void readAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    ea.setValue( readValue( ea.getName() , node , ea.getHyperlink() ) ) ;
  }
}
