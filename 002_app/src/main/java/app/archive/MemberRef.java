/*
 * Immutable package, class and member name triple used as a value key: equals compares the three
 * names one by one through ArrayUtil.isEqual, and hashCode hashes the dotted toString, such as
 * "p.C.m".
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.Classifier;
import app.workitem.transit.ConnectorRef;

public final class MemberRef {
	private final String packageName;
	private final String className;
	private final String memberName;

	public MemberRef(String packageName, String className, String memberName) {
		this.packageName = packageName;
		this.className = className;
		this.memberName = memberName;
	}

	/**
	 * Reads names, not codes: the member from the classifier, the class from its connector, the
	 * package from the connector's phase; a missing connector or phase throws
	 * NullPointerException.
	 */
	public MemberRef(Classifier classifier) {
		this.memberName = classifier.getName();
		ConnectorRef connector = classifier.getConnectorRef();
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
	public ClassRef getClassRef() {
		// Drops the member name, so members of one class give equal ClassRefs.
		return new ClassRef(packageName, className);
	}
	public String getMemberName() {
		return memberName;
	}
	@Override
	public String toString() {
		return getPackageName() + "." + getClassName() + "." + getMemberName();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof MemberRef) {
			MemberRef other = (MemberRef) obj;
			if (!ArrayUtil.isEqual(other.getPackageName(), getPackageName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getClassName(), getClassName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getMemberName(), getMemberName())) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// The same three names give the same string and so the same hash.
		return toString().hashCode();
	}

}
