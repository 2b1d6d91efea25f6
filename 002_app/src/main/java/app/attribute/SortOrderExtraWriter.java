/*
 * Writes an attribute's extra sort-order value under its name and reads it back in one of two
 * passes. The model's sort-order table, keyed by owner type and attribute name, decides the pass.
 * Attributes whose entry is SortOrder.None are set in readAttribute. All others are set in
 * postReadAttribute, after the base post-read step.
 */
package app.attribute;

import diagram.export.SortOrder;
import diagram.export.ProcessNode;
import v.cgr.ExportSession;
import v.cgx.ElementTransformer;
import v.chf.ExportContext;
import app.diagram.ElementAttribute;
import v.dpi.PropertyNode;

public class SortOrderExtraWriter extends ElementTransformer
{
  @Override
  public void writeAttribute( ElementAttribute ea , PropertyNode node , ExportSession session , ProcessNode processNode )
  {
    writeValue( ea.getName() , ea.getExtraSortOrderValue() , node ) ;
  }

  // Attributes without a sort order are read here, the others in postReadAttribute.
  @Override
  public void readAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    SortOrder sortOrder = fPort.model.getSortOrders().getSortOrder( ea.getOwnerType() , ea.getName() ) ;
    if( sortOrder == SortOrder.None )
    {
      // Null goes in as the default where the other writers pass the attribute's current value.
      ea.setValue( readValue( ea.getName() , node , null , sortOrder , fPort ) ) ;
    } 
  }

  @Override
  public void postReadAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    // The base post-read runs first, so the value set below is applied after it.
    super.postReadAttribute( node , ea , fPort ) ;
    SortOrder sortOrder = fPort.model.getSortOrders().getSortOrder( ea.getOwnerType() , ea.getName() ) ;
    if( sortOrder != SortOrder.None )
    {
      ea.setValue( readValue( ea.getName() , node , null , sortOrder , fPort ) ) ;
    } 
  }
}
