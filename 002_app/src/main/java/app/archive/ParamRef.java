/*
 * Immutable four-part reference to a single parameter, built either from strings or from a
 * ChildItem, and usable as a hash key. It also hands out the shorter PackageName,
 * QualifiedClassName and FullyQualifiedName views of its leading parts.
 */
package app.archive;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;

/**
 * Four-part reference down to a single parameter. Equality compares all four codes.
 */
public final class ParamRef {
	private final String packageName;
	private final String className;
	private final String memberName;
	private final String paramName;

	public ParamRef(String packageName, String className, String memberName, String paramName) {
		this.packageName = packageName;
		this.className = className;
		this.memberName = memberName;
		this.paramName = paramName;
	}

	/**
	 * Fills the parts from codes and ids, not names: the step id, the step's activity id, the
	 * lane's code and the lane phase's code, the same values findParameter compares against.
	 */
	public ParamRef(ChildItem parameter) {
		this.paramName = parameter.getStepId();
		EAProcessStepModel method = parameter.getProcessStep();
		this.memberName = method.getActivityId();
		ConnectorRef connector = method.getLane();
		if (connector != null) {
			this.className = connector.getCode();
			// A lane without a phase throws NullPointerException here.
			this.packageName = connector.getPhase().getCode();
		}
		else {
			this.className = null;
			this.packageName = null;
		}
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
	public QualifiedClassName getClassRef() {
		return new QualifiedClassName(packageName, className);
	}
	public String getMemberName() {
		return memberName;
	}
	public FullyQualifiedName getMemberPath() {
		return new FullyQualifiedName(packageName, className, memberName);
	}
	public String getParamName() {
		return paramName;
	}
	@Override
	public String toString() {
		return getPackageName() + "." + getClassName() + "." + getMemberName() + "." + getParamName();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj instanceof ParamRef) {
			ParamRef other = (ParamRef) obj;
			if (!ArrayUtil.isEqual(other.getPackageName(), getPackageName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getClassName(), getClassName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getMemberName(), getMemberName())) {
				return false;
			}
			if (!ArrayUtil.isEqual(other.getParamName(), getParamName())) {
				return false;
			}
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the dotted string, so refs with the same four parts hash alike.
		return toString().hashCode();
	}

}
