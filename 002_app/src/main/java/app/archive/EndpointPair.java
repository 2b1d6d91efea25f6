/*
 * Immutable pair of parameter endpoints, a source and a target ParamRef, each carried with its own
 * role string; ModelLookup keeps one as its settings.
 */
package app.archive;

public final class EndpointPair {

	private final ParamRef source;
	private final String sourceRole;
	private final ParamRef target;
	private final String targetRole;

	public EndpointPair(ParamRef source, String sourceRole, ParamRef target, String targetRole) {
		this.source = source;
		this.sourceRole = sourceRole;
		this.target = target;
		this.targetRole = targetRole;
	}

	public ParamRef getSource() {
		return source;
	}
	public String getSourceRole() {
		return sourceRole;
	}
	public ParamRef getTarget() {
		return target;
	}
	public String getTargetRole() {
		return targetRole;
	}

}
