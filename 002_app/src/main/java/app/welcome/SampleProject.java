/*
 * The sample projects SampleOpenListener can open, one file each.
 */
package app.welcome;

enum SampleProject {
	OnlineLearning,
	TicketSystem,
	VPSampleProject
}
