/*
 * Writes an attribute's sort-order value under its name and reads it back in one of two passes.
 * The model's sort-order table decides the pass. Entries of SortOrder.None are set in
 * readAttribute, and all others in postReadAttribute. The attribute named
 * customizedSortDiagramElementIds is skipped by all three methods, so this writer neither writes
 * nor sets it.
 */
package app.attribute;

import diagram.export.SortOrder;
import diagram.export.ProcessNode;
import v.cgr.ExportSession;
import v.cgx.ElementTransformer;
import v.chf.ExportContext;
import app.diagram.ElementAttribute;
import v.dpi.PropertyNode;

public class SortOrderWriter extends ElementTransformer
{
  @Override
  public void writeAttribute( ElementAttribute ea , PropertyNode node , ExportSession session , ProcessNode processNode )
  {
    if( "customizedSortDiagramElementIds".equals( ea.getName() ) )
      return ;
    writeValue( ea.getName() , ea.getSortOrderValue() , node ) ;
  }

  // Attributes without a sort order are read here, the others in postReadAttribute.
  @Override
  public void readAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    if( "customizedSortDiagramElementIds".equals( ea.getName() ) )
      return ;
    // The lookup is keyed by the attribute's owner type and name; only a result of None is handled
    // in this first pass.
    SortOrder sortOrder = fPort.model.getSortOrders().getSortOrder( ea.getOwnerType() , ea.getName() ) ;
    if( sortOrder == SortOrder.None )
    {
      ea.setValue( readValue( ea.getName() , node , sortOrder , fPort ) ) ;
    } 
  }

  @Override
  public void postReadAttribute( PropertyNode node , ElementAttribute ea , ExportContext fPort )
  {
    // The base post-read still runs for customizedSortDiagramElementIds, because the name check
    // comes after this call.
    super.postReadAttribute( node , ea , fPort ) ;
    if( "customizedSortDiagramElementIds".equals( ea.getName() ) )
      return ;
    SortOrder sortOrder = fPort.model.getSortOrders().getSortOrder( ea.getOwnerType() , ea.getName() ) ;
    if( sortOrder != SortOrder.None )
    {
      // This readValue overload takes no default argument, unlike the one in SortOrderExtraWriter.
      ea.setValue( readValue( ea.getName() , node , sortOrder , fPort ) ) ;
    } 
  }
}
