/*
 * Lets DurationConstraintCodec reach a DurationElement's constraints by calling
 * getDurationConstraints with true each time getConstraints is asked.
 */
package app.constraint;

import v.cje.DurationConstraints;
import v.cje.DurationElement;

public class DurationElementConstraintSource implements ConstraintSource
{
  private final DurationElement source ;

  public DurationElementConstraintSource( DurationElement source )
  {
    this.source = source ;
  }

  public DurationConstraints getConstraints()
  {
    return source.getDurationConstraints( true ) ;
  }
}
