/*
 * Registers "EAQuestionnaireQuestion" for EAQuestionnaireQuestionModel. Its super arguments are
 * identical to QuestionnaireCategoryDescriptor's except the fifth, which names the choice type
 * instead of the question type.
 */
package alvotor.metamodel;

import app.workitem.transit.EAQuestionnaireQuestionModel;

public class QuestionnaireQuestionDescriptor extends ModelClassDescriptor {

	public QuestionnaireQuestionDescriptor() {
		super(EAQuestionnaireQuestionModel.class,
				"EAQuestionnaireQuestion", true, 0,
				new String[] { "EAQuestionnaireQuestionChoice" }, 0, false,
				new String[] {}, new String[] {}, false, true, false, false);
		setLabel("");
		addAttribute(new AttributeDefinition("transitFrom",
				14, "Transit From"));
		addAttribute(new AttributeDefinition("transitTo",
				14, "Transit To"));
		addAttribute(new ReferenceDefinition("stereotypes",
				8, "Stereotypes",
				null));
		addAttribute(new ReferenceDefinition("taggedValues",
				10, "Tagged Values",
				new String[] { "TaggedValueContainer" }));
		addAttribute(new ReferenceDefinition("genericValues",
				7, "Generic Values",
				new String[] { "GenericValue" }));
		// selectedChoice targets "EAQuestionnaireQuestionChoice", the same name listed in the
		// super call, so the selected choice has the type this question lists.
		addAttribute(new ReferenceDefinition("selectedChoice",
				9, "Selected Choice",
				new String[] { "EAQuestionnaireQuestionChoice" }));

	}
}
