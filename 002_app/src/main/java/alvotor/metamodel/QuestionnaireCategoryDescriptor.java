/*
 * Registers "EAQuestionnaireCategory" for EAQuestionnaireCategoryModel. The one non-empty array in
 * the super call names "EAQuestionnaireQuestion", the type QuestionnaireQuestionDescriptor
 * registers. That descriptor in turn names "EAQuestionnaireQuestionChoice" in the same position,
 * forming a category, question, choice chain.
 */
package alvotor.metamodel;

import app.workitem.transit.EAQuestionnaireCategoryModel;

public class QuestionnaireCategoryDescriptor extends ModelClassDescriptor {

	public QuestionnaireCategoryDescriptor() {
		super(EAQuestionnaireCategoryModel.class,
				"EAQuestionnaireCategory", true, 0,
				new String[] { "EAQuestionnaireQuestion" }, 0, false,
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
		// basic, low, medium and high all use 5, the same integer given to score in
		// QuestionnaireQuestionChoiceDescriptor.
		addAttribute(new AttributeDefinition("basic", 5,
				"Basic"));
		addAttribute(new AttributeDefinition("low", 5,
				"Low"));
		addAttribute(new AttributeDefinition("medium",
				5, "Medium"));
		addAttribute(new AttributeDefinition("high", 5,
				"High"));

	}
}
