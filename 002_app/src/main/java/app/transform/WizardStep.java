/*
 * Pages of TransformWizard. Each title also serves as the CardLayout card name for its page.
 */
package app.transform;

enum WizardStep {

	SelectToDiagram("Select To Diagram"),

	SelectFromArtifact("Select From Artifact"),

	SelectTransformation("Select Transformation");

	private java.lang.String title;

	private WizardStep(java.lang.String title) {
		this.title = title;
	}

	public java.lang.String getTitle() {
		return title;
	}

}
