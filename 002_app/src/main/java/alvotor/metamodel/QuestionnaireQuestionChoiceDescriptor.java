/*
 * Registers "EAQuestionnaireQuestionChoice" for EAQuestionnaireQuestionChoiceModel, the end of the
 * questionnaire chain. Its fifth super argument is empty, whereas QuestionnaireQuestionDescriptor
 * lists this name there. It passes false third and 1 sixth, unlike the question and category
 * descriptors.
 */
package alvotor.metamodel;

import app.workitem.transit.EAQuestionnaireQuestionChoiceModel;

public class QuestionnaireQuestionChoiceDescriptor extends
		ModelClassDescriptor {

	public QuestionnaireQuestionChoiceDescriptor() {
		super(
				EAQuestionnaireQuestionChoiceModel.class,
				"EAQuestionnaireQuestionChoice", false, 0, new String[] {}, 1,
				false, new String[] {}, new String[] {}, false, true, false,
				false);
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
		// score is the only attribute beyond the shared transit, stereotype, tagged-value and
		// generic-value set.
		addAttribute(new AttributeDefinition("score", 5,
				"Score"));

	}
}
