/*
 * Immutable package name wrapper with value equality; it can be built from a string or from a
 * phase's name.
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.EAPhaseModel;

public final class PackageName {
  private final String value;

  public PackageName(String value) { this.value = value; }

  public PackageName(EAPhaseModel phase) { this.value = phase.getName(); }

  public String getValue() { return value; }

  @Override
  public String toString() { return getValue(); }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof PackageName) {
      PackageName another = (PackageName)obj;
      if (!ArrayUtil.isEqual(another.getValue(), getValue())) {
        return false;
      }
      return true;
    } 
    return false;
  }

  @Override
  public int hashCode() { return getValue() == null ? 0 : getValue().hashCode(); }
}
