/*
 * Lets DurationConstraintCodec reach a ConnectorShape's duration constraints by calling
 * getDurationConstraints with true each time getConstraints is asked.
 */
package app.constraint;

import v.cje.DurationConstraints;
import app.diagram.element.ConnectorShape;

public class ConnectorShapeConstraintSource implements ConstraintSource
{
  private final ConnectorShape source ;

  public ConnectorShapeConstraintSource( ConnectorShape source )
  {
    this.source = source ;
  }

  public DurationConstraints getConstraints()
  {
    return source.getDurationConstraints( true ) ;
  }
}
