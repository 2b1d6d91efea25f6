/*
 * Ordered stages a transform handler reports it runs in.
 */
package app.archive;

public enum Phase {
	PreProcess,
	Normal,
	PostProcess;
}
