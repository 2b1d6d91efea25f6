/*
 * Decides whether two revisions hold the same definition structure. isSameContent walks both
 * definition arrays in parallel and requires matching model type, name and definition number at
 * each position. It then compares each element's copyFroms mappings pairwise, by their endpoint
 * numbers and by their template, model-type, kind and relationship settings. Numbers come from
 * getElementIndex, which numbers working definitions in the order first seen and keeps them in a
 * map for the life of the instance, so numbers from one call carry into the next on the same
 * comparator.
 */
package app.archive;

import java.util.HashMap;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;

public class CopyComparator {
	/**
	 * Each new key gets the current map size, so numbers run 0, 1, 2, ... and distinct keys never
	 * share one; equal numbers therefore mean the same key.
	 */
	private HashMap<ModelElement2, Integer> indexes = new HashMap<ModelElement2, Integer>();

	// indexes are given per working definition, in order of first appearance
	private int getElementIndex(ModelElement2 element) {
		// An element without a workingDefinition is numbered as itself, so two such elements match
		// only if they are equal keys.
		ModelElement2 definition = element.getModelPropertyAsMetaModelElement("workingDefinition");
		if (definition == null) {
			definition = element;
		}

		Integer index = indexes.get(definition);
		if (index == null) {
			index = indexes.size();
			indexes.put(definition, index);
		}

		return index;
	}

	/**
	 * The space keeps endpoints 1 and 12 ("1 12") apart from 11 and 2 ("11 2"). Describing a copy
	 * also numbers any endpoint not seen before.
	 */
	private String describeCopy(TransitMapping copy) {
		int from = getElementIndex(copy.getFromDefinition());
		int to = getElementIndex(copy.getToDefinition());
		return from + " " + to;
	}

	/**
	 * Once result turns false, the outer loop stops at its next test, but the copies of the
	 * element that failed are still walked and numbered.
	 */
	public boolean isSameContent(Revision candidate, Revision created) {
		boolean result = true;

		ElementCollection candidateElements = candidate.getDefinitions(false);
		ModelElement2[] candidateArray = null;
		if (candidateElements != null && !candidateElements.isMetaModelElementEmpty()) {
			candidateArray = candidateElements.toMetaModelElementArray();
		}

		ElementCollection createdElements = created.getDefinitions(false);
		ModelElement2[] createdArray = null;
		if (createdElements != null && !createdElements.isMetaModelElementEmpty()) {
			createdArray = createdElements.toMetaModelElementArray();
		}

		// Both absent or empty counts as a match. After this test, exactly one null fails
		// haveSameLength, so the loop only sees two non-null arrays of equal length.
		if (candidateArray == null && createdArray == null) {
		} else if (!haveSameLength(candidateArray, createdArray)) {
			result = false;
		} else {

			for (int i = 0; result && i < candidateArray.length; i++) {
				ModelElement2 element1 = candidateArray[i];
				ModelElement2 element2 = createdArray[i];

				if (!isSameString(element1.getModelType(), element2.getModelType())) {
					result = false;
				} else if (!isSameString(element1.getName(), element2.getName())) {
					result = false;
				} else {
					// Example: a first pair that both resolve to working definition D gets 0 and
					// 0. If the second element resolved to E instead, it would get 1 and the pair
					// would fail.
					int index1 = getElementIndex(element1);
					int index2 = getElementIndex(element2);
					if (index1 != index2) {
						result = false;
					}
				}

				TransitMappingList copies1 = (TransitMappingList) element1.getModelPropertyAsMetaModelElementCollection("copyFroms",
						false);
				TransitMapping[] copies1Array = null;
				if (copies1 != null && !copies1.isMetaModelElementEmpty()) {
					copies1Array = copies1.toTransitMappingArray();
				}

				TransitMappingList copies2 = (TransitMappingList) element2.getModelPropertyAsMetaModelElementCollection("copyFroms",
						false);
				TransitMapping[] copies2Array = null;
				if (copies2 != null && !copies2.isMetaModelElementEmpty()) {
					copies2Array = copies2.toTransitMappingArray();
				}

				if (copies1Array == null && copies2Array == null) {
					continue;
				}

				if (!haveSameLength(copies1Array, copies2Array)) {
					result = false;
					continue;
				}

				// A mismatch does not end this loop. The first failing field in the else-if chain
				// sets result to false and skips the remaining fields for that copy only.
				for (int j = 0; j < copies1Array.length; j++) {
					TransitMapping copy1 = copies1Array[j];
					TransitMapping copy2 = copies2Array[j];

					String copy1Desc = describeCopy(copy1);
					String copy2Desc = describeCopy(copy2);
					if (!isSameString(copy1Desc, copy2Desc)) {
						result = false;
					} else if (!isSameString(copy1.getFormToFormTemplate(), copy2.getFormToFormTemplate())) {
						result = false;
					} else if (!haveSameStrings(copy1.getFormToFormGenericModelTypes(), copy2.getFormToFormGenericModelTypes())) {
						result = false;
					} else if (!haveSameStrings(copy1.getFormToFormModelTypes(), copy2.getFormToFormModelTypes())) {
						result = false;
					} else if (!isSameString(copy1.getHtmlTextToFormArtifactValueName(), copy2.getHtmlTextToFormArtifactValueName())) {
						result = false;
					} else if (!isSameString(copy1.getDiagramToFormArtifactValueName(), copy2.getDiagramToFormArtifactValueName())) {
						result = false;
					} else if (!isSameString(copy1.getDiagramToFormTemplate(), copy2.getDiagramToFormTemplate())) {
						result = false;
					} else if ((copy1).getFormToDiagramWithDetailKind() != (copy2).getFormToDiagramWithDetailKind()) {
						result = false;
					} else if (!isSameString(copy1.getFormToDiagramWithDetailTemplate(), copy2.getFormToDiagramWithDetailTemplate())) {
						result = false;
					} else if ((copy1).getDiagramWithDetailToFormKind() != (copy2).getDiagramWithDetailToFormKind()) {
						result = false;
					} else if (!isSameString(copy1.getDiagramWithDetailToDiagramWithDetailTemplate(),
							copy2.getDiagramWithDetailToDiagramWithDetailTemplate())) {
						result = false;
					} else if (!isSameString(copy1.getDiagramWithDetailToDiagramTemplate(), copy2.getDiagramWithDetailToDiagramTemplate())) {
						result = false;
					} else if (!isSameString(copy1.getDiagramToDiagramTemplate(), copy2.getDiagramToDiagramTemplate())) {
						result = false;
					} else if ((copy1).getBaggageOwnerRelationship() != (copy2).getBaggageOwnerRelationship()) {
						result = false;
					}
				}
			}
		}

		return result;
	}

	/**
	 * The same reference, including two nulls, counts as equal length. Exactly one null does not.
	 */
	private boolean haveSameLength(ModelElement2[] array1, ModelElement2[] array2) {
		if (array1 == array2) {
			return true;
		}
		if (array1 == null || array2 == null) {
			return false;
		}
		return array1.length == array2.length;
	}

	/**
	 * Strings are compared by position with isSameString's null rules, so order matters.
	 */
	private boolean haveSameStrings(String[] array1, String[] array2) {
		if (array1 == array2) {
			return true;
		}
		if (array1 == null || array2 == null) {
			return false;
		}

		if (array1.length != array2.length) {
			return false;
		}

		for (int i = 0; i < array1.length; i++) {
			if (!isSameString(array1[i], array2[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Two nulls are equal and one null is not; otherwise String.equals decides.
	 */
	private boolean isSameString(String string1, String string2) {
		if (string1 == string2) {
			return true;
		}
		if (string1 == null || string2 == null) {
			return false;
		}
		return string1.equals(string2);
	}
}
