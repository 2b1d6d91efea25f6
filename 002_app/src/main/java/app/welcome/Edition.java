/*
 * Editions that ProjectCard factories switch on to choose titles and descriptions.
 */
package app.welcome;

enum Edition {
	VisualParadigm,
	VisualParadigmModeler,
	VisualParadigmCommunity,
	VisualParadigmViewer,
	ArchiMetric
}
