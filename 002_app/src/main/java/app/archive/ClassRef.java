/*
 * Immutable package-and-class name pair used as a value key: equals compares the two names one by
 * one through ArrayUtil.isEqual, and hashCode hashes the dotted string that toString builds, so
 * refs with the same names share a hash.
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;

public final class ClassRef {
	private final String packageName;
	private final String className;

	public ClassRef(String packageName, String className) {
		this.packageName = packageName;
		this.className = className;
	}

	/**
	 * Takes the connector's name and its phase's name, not their codes; a connector without a
	 * phase throws NullPointerException.
	 */
	public ClassRef(ArtifactDocument artifact) {
		ConnectorRef connector = artifact.getConnectorRef();
		this.className = connector.getName();
		this.packageName = connector.getPhase().getName();
	}

	public String getPackageName() {
		return packageName;
	}
	public PackageName getPackage() {
		return new PackageName(packageName);
	}
	public String getClassName() {
		return className;
	}
	public QualifiedClassName getClassPath() {
		return new QualifiedClassName(packageName, className);
	}
	@Override
	public String toString() {
		return getPackageName() + "." + getClassName();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof ClassRef) {
			ClassRef other = (ClassRef) obj;
			if (!ArrayUtil.isEqual(other.getPackageName(), getPackageName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getClassName(), getClassName())) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// For ("a", "B") this hashes "a.B"; two refs built from the same names give the same
		// string and so the same hash.
		return toString().hashCode();
	}

}
