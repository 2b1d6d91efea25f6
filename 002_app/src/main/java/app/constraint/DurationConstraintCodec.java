/*
 * Stores duration constraints as a child node named DurationConstraints holding three keys:
 * orientation, relativePosOnAxis and bounds. Reading finds that child and, only if it exists, asks
 * a ConstraintSource for the object to fill. It then sets each field from the node, passing the
 * field's current value to the reader. getSupportedKeys reports the one key this codec answers to.
 */
package app.constraint;

import diagram.export.ArtifactNode;
import v.cje.DurationConstraints;
import v.cgx.AttributeWriter;
import v.dpi.PropertyNode;

public class DurationConstraintCodec implements ArtifactNode
{
  public static void writeConstraints( DurationConstraints constraints , PropertyNode node , AttributeWriter writer )
  {
    // Null constraints add no child node, so a later read finds nothing and changes nothing.
    if( constraints != null )
    {
      PropertyNode constraintsNode = node.addChild( "DurationConstraints" ) ;
      writer.write( "orientation" , constraints.getOrientation() , constraintsNode ) ;
      writer.write( "relativePosOnAxis" , constraints.getRelativePosOnAxis() , constraintsNode ) ;
      writer.write( "bounds" , constraints.getBounds() , constraintsNode ) ;
    }
  }

  public static void readConstraints( PropertyNode node , ConstraintSource source , AttributeWriter writer )
  {
    PropertyNode constraintsNode = node.getChild( "DurationConstraints" , 0 ) ;
    if( constraintsNode != null )
    {
      // The source is asked only when a stored child exists, which avoids fetching constraints
      // that would stay unchanged.
      DurationConstraints constraints = source.getConstraints() ;
      // Key names here must match those used in writeConstraints, or the stored values are not
      // found.
      constraints.setOrientation( writer.read( "orientation" , constraintsNode , constraints.getOrientation() ) ) ;
      constraints.setRelativePosOnAxis( writer.read( "relativePosOnAxis" , constraintsNode , constraints.getRelativePosOnAxis() ) ) ;
      constraints.setBounds( writer.read( "bounds" , constraintsNode , constraints.getBounds() ) ) ;
    }
  }

  public String[] getSupportedKeys()
  {
    return new String[]{ "_durationConstraintUIInfo" } ;
  }
}
