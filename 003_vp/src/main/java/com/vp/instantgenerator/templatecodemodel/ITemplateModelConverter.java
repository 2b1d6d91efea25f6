/*
 * Declares one hook per property. Each hook takes the template object, the raw value read for that
 * property, and an options map, and returns the value the object keeps instead. An implementation
 * can therefore reformat or replace any single property.
 */
package com.vp.instantgenerator.templatecodemodel;

import java.util.Date;
import java.util.Map;

/**
 * Converts each property value read from the meta-model before a template object keeps it.
 */
public interface ITemplateModelConverter {

	String convertName(ITemplateObject aObject, String aName, Map aOptions);

	String convertDocumentation(ITemplateObject aObject, String aDocumentation, Map aOptions);

	String convertPmAuthor(ITemplateObject aObject, String aPmAuthor, Map aOptions);

	/**
	 * The creation and last-modified hooks take and return a Date, not text. Every other hook here
	 * works on a String.
	 */
	Date convertPmCreateDateTime(ITemplateObject aObject, Date aPmCreateDateTime, Map aOptions);

	String convertPmDifficulty(ITemplateObject aObject, String aPmDifficulty, Map aOptions);

	String convertPmDiscipline(ITemplateObject aObject, String aPmDiscipline, Map aOptions);

	String convertPmIteration(ITemplateObject aObject, String aPmIteration, Map aOptions);

	Date convertPmLastModified(ITemplateObject aObject, Date aPmLastModified, Map aOptions);

	String convertPmPhase(ITemplateObject aObject, String aPmPhase, Map aOptions);

	String convertPmPriority(ITemplateObject aObject, String aPmPriority, Map aOptions);

	String convertPmStatus(ITemplateObject aObject, String aPmStatus, Map aOptions);

	String convertPmVersion(ITemplateObject aObject, String aPmVersion, Map aOptions);

	String convertMultiplicity(ITemplateObject aObject, String aMultiplicity, Map aOptions);

	String convertTypeModifier(ITemplateObject aObject, String aModifier, Map aOptions);

	String convertVisibility(ITemplateObject aObject, String aVisibility, Map aOptions);
}
