/*
 * Immutable pair of a TransitionTarget type and an object name.
 */
package app.archive;

import app.workitem.transit.TransitionTarget;

public final class TypedName {
  private final TransitionTarget type;
  private final String name;
  
  public TypedName(TransitionTarget targetType, String objectName) {
    type = targetType;
    name = objectName;
  }
  
  public TransitionTarget getType() { return type; }
  
  public String getName() { return name; }
}
