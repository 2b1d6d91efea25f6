/*
 * Immutable package and class name pair with value equality. It can be built from strings or from
 * a connector, which gives the class name, with the connector's phase giving the package name.
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ConnectorRef;

public final class QualifiedClassName {
  private final String packageName;
  private final String className;
  
  public QualifiedClassName(String packageName, String className) {
    this.packageName = packageName;
    this.className = className;
  }
  
  /**
   * Requires a non-null connector with a non-null phase.
   */
  public QualifiedClassName(ConnectorRef connector) {
    this.className = connector.getName();
    this.packageName = connector.getPhase().getName();
  }
  
  public String getPackageName() { return packageName; }
  
  public PackageName getPackage() { return new PackageName(this.packageName); }
  
  public String getClassName() { return className; }
  
  @Override
  public String toString() { return String.valueOf(getPackageName()) + "." + getClassName(); }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof QualifiedClassName) {
      QualifiedClassName another = (QualifiedClassName)obj;
      if (!ArrayUtil.isEqual(another.getPackageName(), getPackageName())) {
        return false;
      }
      if (!ArrayUtil.isEqual(another.getClassName(), getClassName())) {
        return false;
      }
      return true;
    } 
    return false;
  }
  
  @Override
  public int hashCode() { return toString().hashCode(); }
}
