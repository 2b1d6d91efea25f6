/*
 * Lets DurationConstraintCodec reach a ConnectorPart's duration constraints by calling
 * getDurationConstraints with true each time getConstraints is asked.
 */
package app.constraint;

import v.cje.DurationConstraints;
import app.diagram.element.ConnectorPart;

public class ConnectorPartConstraintSource implements ConstraintSource
{
  private final ConnectorPart source ;

  public ConnectorPartConstraintSource( ConnectorPart source )
  {
    this.source = source ;
  }

  public DurationConstraints getConstraints()
  {
    return source.getDurationConstraints( true ) ;
  }
}
