/*
 * Supplies the DurationConstraints object that DurationConstraintCodec.readConstraints fills from
 * a property node.
 */
package app.constraint;

import v.cje.DurationConstraints;

public interface ConstraintSource
{
  public DurationConstraints getConstraints() ;
}
