/*
 * Element for the diagram tag. It holds the artifact name, caption, template name, title and an
 * enabled flag, all fixed at construction. getLabel reports the template name to Labeled users.
 * findFormDiagram resolves the tag's argument to a diagram of a given form.
 */
package app.dataview;

import app.diagram.Diagram;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.WorkItemTransition;
import v.query.Labeled;

public class FormDiagramTag extends Element implements Labeled {
	private String artifactName;
	private String caption;
	private String templateName;
	private String title;
	private boolean enabled;

	public FormDiagramTag(String source, String tagText, String artifactName,
			String caption, ElementContext ec, String templateName,
			String title, boolean isEnabled) {
		super(source, Keywords.DvDiagram, tagText, ec);
		this.artifactName = artifactName;
		this.caption = caption;
		this.templateName = templateName;
		this.title = title;
		this.enabled = isEnabled;
	}

	public String getArtifactName() {
		return artifactName;
	}

	public String getCaption() {
		return caption;
	}

	/**
	 * Returns the template name, not the caption or title.
	 */
	@Override
	public String getLabel() {
		return templateName;
	}
	
	public String getTitle() {
		return title;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public static Diagram findFormDiagram(Questionnaire form, FormDiagramTag diagramTag) {
		// Looks up a child of the form by a fixed type string and the tag's argument, and casts it
		// to WorkItemTransition. The diagram is then fetched by the child's diagram id from the
		// form's repository. Null is returned when no child matches.
		WorkItemTransition child = (WorkItemTransition) form.getChildByName("EAWorkItemFormArtifactFormDiagram", diagramTag.getArgument());
		if (child != null) {
			return form.getModelRepository().getDiagramHolder().getDiagram(child.getDiagramId());
		}
		return null;
	}
}
