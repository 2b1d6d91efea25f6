/*
 * Outcome of TagLink.checkLinkage: success, an unsupported pair, or a loop-count or type mismatch.
 */
package app.dataview;

public enum LinkageResult {
	Success,
	NotSupportLinkage,
	FailedOnNumber,
	FailedOnType,
}
