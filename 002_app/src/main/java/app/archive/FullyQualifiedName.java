/*
 * Immutable package, class and member name triple with value equality. It is built either from
 * explicit strings or from a process step, whose lane supplies the class name and the lane's phase
 * supplies the package name.
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;

public final class FullyQualifiedName {
  private final String packageName;
  private final String className;
  private final String memberName;
  
  public FullyQualifiedName(String packageName, String className, String methodName) {
    this.packageName = packageName;
    this.className = className;
    this.memberName = methodName;
  }
  
  public FullyQualifiedName(EAProcessStepModel step) {
    ConnectorRef connector;
    this.memberName = step.getName();
    // A step without a lane leaves both the package and the class null; only the member name is
    // set.
    if ((connector = step.getLane()) != null) {
      this.className = connector.getName();
      this.packageName = connector.getPhase().getName();
    } else {
      this.className = null;
      this.packageName = null;
    } 
  }
  
  public String getPackageName() { return packageName; }
  
  public PackageName getPackage() { return new PackageName(this.packageName); }
  
  public String getClassName() { return className; }
  
  public QualifiedClassName getClassRef() { return new QualifiedClassName(this.packageName, this.className); }
  
  public String getMemberName() { return memberName; }
  
  /**
   * Null parts appear as "null", for example "p.null.run".
   */
  @Override
  public String toString() { return String.valueOf(getPackageName()) + "." + getClassName() + "." + getMemberName(); }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj instanceof FullyQualifiedName) {
      FullyQualifiedName another = (FullyQualifiedName)obj;
      if (!ArrayUtil.isEqual(another.getPackageName(), getPackageName())) {
        return false;
      }
      if (!ArrayUtil.isEqual(another.getClassName(), getClassName())) {
        return false;
      }
      if (!ArrayUtil.isEqual(another.getMemberName(), getMemberName())) {
        return false;
      }
      return true;
    } 
    return false;
  }
  
  @Override
  public int hashCode() { return toString().hashCode(); }
}
