package app.archive;

/**
 * A handler of the archive's copy passes. Its phase says when it runs: before (PreProcess), with
 * (Normal) or after (PostProcess) the revision copies.
 */
public interface TransformHandler {
	default Phase getPhase() {
		return Phase.Normal;
	}
}
