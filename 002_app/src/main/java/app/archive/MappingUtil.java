/*
 * Holds static rules for copy links between work items, plus helpers that maintain copy mappings
 * between artifact definitions. The rule methods test fixed name paths with matchesElementPath,
 * which climbs from a work item through its step, process step, lane and phase. createCopyPair
 * builds two mappings from one source, one to the target and one to the target's counterpart, and
 * records the link between their work-item types in both directions. updateCopyPair and
 * deleteCopyPair act on a given mapping plus the partner that findReverseCopy locates. Deletion
 * drops the type-level links once no member still copies to the target type.
 */
package app.archive;

import app.workitem.ArtifactElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRule;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

public class MappingUtil {
	/**
	 * Returns false only when every check passes: a non-null copy, a TransitNodeLink whose
	 * definition has that exact name, a revision whose work item matches the PE path, and at least
	 * one modified work-item artifact. Any failed check excludes the link. The copy is only tested
	 * for null.
	 */
	public static boolean isExcludedFromPortfolio(ModelElement2 link, TransitMapping copy) {
		if (copy == null || !(link instanceof TransitNodeLink)) {
			return true;
		}

		TransitNode node = ((TransitNodeLink) link).getDefinition();
		if (node == null || !"Impacts on Business Functions and Existing Portfolio".equals(node.getName())) {
			return true;
		}

		Revision revision = ((TransitNodeLink) link).getRevision();
		if (!matchesElementPath("PE", "L2", "E5", "S2", "E5.S2.W1", revision.getWorkItem())) {
			return true;
		}

		// A null list and an empty list are treated alike.
		TimerEventRefList elements = revision.getModifiedWorkItemArtifacts(false);
		if (elements == null || elements.isMetaModelElementEmpty()) {
			return true;
		}

		return false;
	}

	/**
	 * Argument order matters. Each rule pairs a specific first element with a specific second
	 * element and returns false on a hit, so swapping the two can give true. Any pair not listed
	 * is compatible.
	 */
	public static boolean isCompatiblePair(TimerEventRef element1, TimerEventRef element2) {
		if (matchesElementPath("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2", "A4.S2.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P07", "L2", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}

		if (matchesElementPath("VsU96FqGAqAKaicV-P03", "L1", "A2", "S1", "A2.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}
		if (matchesElementPath("VsU96FqGAqAKaicV-P03", "L1", "A3", "S1", "A3.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}

		if (matchesElementPath("VsU96FqGAqAKaicV-P04", "L1", "A2", "S1", "A2.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}
		if (matchesElementPath("VsU96FqGAqAKaicV-P04", "L1", "A3", "S1", "A3.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}
		if (matchesElementPath("VsU96FqGAqAKaicV-P04", "L1", "A4", "S1", "A4.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}
		if (matchesElementPath("VsU96FqGAqAKaicV-P04", "L1", "A5", "S1", "A5.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}

		if (matchesElementPath("VsU96FqGAqAKaicV-P05", "L1", "A2", "S1", "A2.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}
		if (matchesElementPath("VsU96FqGAqAKaicV-P05", "L1", "A3", "S1", "A3.S1.W1", element1)
				&& matchesElementPath("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1", "A1.S1.W1", element2)) {
			return false;
		}

		return true;
	}

	public static boolean isLinkedOrRequired(TimerEventRef element1, TimerEventRef element2) {
		// Configured rules are checked first. A rule whose resolveDefault is null or false is
		// skipped, and the first enabled rule whose target and role match element2 returns true.
		for (ModelLookup lookup : ArchiveSupport.rules) {
			Boolean enabled = lookup.resolveDefault();
			if (enabled != null && enabled) {
				EndpointPair endpoints = lookup.getSettings();
				ParamRef ref = endpoints.getTarget();
				String constraintEndpoint = endpoints.getTargetRole();
				if (ref != null && constraintEndpoint != null
						&& matchesElementPath(ref.getPackageName(), ref.getClassName(), ref.getMemberName(), ref.getParamName(),
								constraintEndpoint, element2)) {
					return true;
				}
			}
		}

		// This target counts as linked from any source.
		if (matchesElementPath("PE", "L2", "E5", "S2", "E5.S2.W1", element2)) {
			return true;
		}

		// This target counts as linked only from steps S1, S2 or S3 under A2 on lane L1 of the
		// same domain.
		if (matchesElementPath("PA", "L5", "A1", "S1", "A1.S1.W1", element2)) {
			if (matchesElementPath("PA", "L1", "A2", "S1", "A2.S1.W1", element1)) {
				return true;
			}
			if (matchesElementPath("PA", "L1", "A2", "S2", "A2.S2.W1", element1)) {
				return true;
			}
			if (matchesElementPath("PA", "L1", "A2", "S3", "A2.S3.W1", element1)) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Returns false only when the link already exists. It returns true after adding the link, and
	 * also when element2 is not the L5 target or element1 is not one of the three A2 steps; in
	 * those cases nothing changes.
	 */
	public static boolean addLinkIfAllowed(TimerEventRef element1, TimerEventRef element2) {
		if (matchesElementPath("PA", "L5", "A1", "S1", "A1.S1.W1", element2)) {
			// The empty branches let the three accepted sources fall through to the add below.
			if (matchesElementPath("PA", "L1", "A2", "S1", "A2.S1.W1", element1)) {
			} else if (matchesElementPath("PA", "L1", "A2", "S2", "A2.S2.W1", element1)) {
			} else if (matchesElementPath("PA", "L1", "A2", "S3", "A2.S3.W1", element1)) {
			} else {
				return true;
			}

			// The list read with false may be null and is checked. The one read with true is used
			// directly for the add.
			TimerEventRefList links = element1.getCopyToWorkItems(false);
			if (links != null && links.containsMetaModelElement(element2)) {
				return false;
			}

			links = element1.getCopyToWorkItems(true);
			links.addRef(element2);
		}
		return true;
	}

	/**
	 * Arguments run from root to leaf, but the checks run leaf first: full name, child name, step
	 * name, connector name, then the connector's phase name. The first mismatch ends the check.
	 */
	private static boolean matchesElementPath(String domain, String na, String ac, String av, String full,
			TimerEventRef t) {
		// After each name matches, the next getter's result is dereferenced without a check. So
		// the step, process step, lane and phase must all be present as the check climbs.
		if (!full.equals(t.getName())) {
			return false;
		}

		ChildItem av2 = t.getDetailStep();
		if (!av.equals(av2.getName())) {
			return false;
		}

		EAProcessStepModel ac2 = av2.getProcessStep();
		if (!ac.equals(ac2.getName())) {
			return false;
		}

		ConnectorRef na2 = ac2.getLane();
		if (!na.equals(na2.getName())) {
			return false;
		}
		if (!domain.equals(na2.getPhase().getName())) {
			return false;
		}

		return true;
	}

	/**
	 * Both mappings get identical types, generic types and rule. A null kind1 or kind2 leaves that
	 * kind at whatever the new mapping starts with. Each mapping is registered on the source's
	 * copyTos and on its own target's copyFroms.
	 */
	public static void createCopyPair(ArtifactElement from, ArtifactElement to, String[] types, String[] genericTypes,
			Integer kind1, Integer kind2, ModelRule rule) {
		ArtifactElement from2 = from;
		ArtifactElement to2 = to;

		TransitMapping copy = (TransitMapping) from2.getModelRepository().createElement("EAWorkItemArtifactDefinitionCopy");
		copy.setFromDefinition(from2);
		copy.setToDefinition(to2);
		copy.setFormToFormModelTypes(types);
		copy.setFormToFormGenericModelTypes(genericTypes);
		if (kind1 != null) {
			copy.setFormToDiagramWithDetailKind(kind1);
		}
		if (kind2 != null) {
			copy.setDiagramWithDetailToFormKind(kind2);
		}
		copy.setBaggageOwnerRelationship(rule);
		(from2).getCopyTos(true).addTransitMapping(copy);
		(to2).getCopyFroms(true).addTransitMapping(copy);

		// a second copy targets the counterpart of the target definition
		ArtifactElement to3 = to.getCounterpart();

		copy = (TransitMapping) from2.getModelRepository().createElement("EAWorkItemArtifactDefinitionCopy");
		copy.setFromDefinition(from2);
		copy.setToDefinition(to3);
		copy.setFormToFormModelTypes(types);
		copy.setFormToFormGenericModelTypes(genericTypes);
		if (kind1 != null) {
			copy.setFormToDiagramWithDetailKind(kind1);
		}
		if (kind2 != null) {
			copy.setDiagramWithDetailToFormKind(kind2);
		}
		copy.setBaggageOwnerRelationship(rule);
		(from2).getCopyTos(true).addTransitMapping(copy);
		(to3).getCopyFroms(true).addTransitMapping(copy);

		// Type-level links use to's type for both mappings, not the counterpart's type.
		// Containment checks keep each list free of duplicates, so repeated calls for the same
		// types add nothing.
		TimerEventRef from4 = from2.getType();
		TimerEventRefList copies = from4.getCopyToWorkItems(true);
		if (!copies.containsMetaModelElement(to2.getType())) {
			copies.addRef(to2.getType());
		}

		from4 = to2.getType();
		copies = from4.getCopyFromWorkItems(true);
		if (!copies.containsMetaModelElement(from2.getType())) {
			copies.addRef(from2.getType());
		}
	}

	/**
	 * The endpoints and the partner are read before anything is deleted, and the cleanup below
	 * works from those captured values.
	 */
	public static void deleteCopyPair(TransitMapping copy) {
		ArtifactElement from = (ArtifactElement) copy.getFromDefinition();
		ArtifactElement to = (ArtifactElement) copy.getToDefinition();
		TransitMapping copy2 = findReverseCopy(copy);

		copy.delete(null);
		if (copy2 != null) {
			copy2.delete(null);
		}

		TimerEventRef from2 = from.getType();
		TimerEventRef to2 = to.getType();

		// the type references stay as long as another member still copies to the target type
		boolean exists = false;
		// The break ends only the scan of one member's copies; the outer loop still visits the
		// remaining members. Each member and each copy target is cast to ArtifactElement.
		ElementCollection children = from2.getMemberContainer().getMembers(false);
		if (children != null && children.metaModelElementCount() > 0) {
			ModelElement2[] array = children.toMetaModelElementArray();
			for (ModelElement2 child : array) {
				ArtifactElement child2 = (ArtifactElement) child;

				TransitMappingList copies = child2.getCopyTos(false);
				if (copies == null || copies.metaModelElementCount() <= 0) {
					continue;
				}

				TransitMapping[] copies2 = copies.toTransitMappingArray();
				for (TransitMapping copy3 : copies2) {
					ModelElement2 to3 = copy3.getToDefinition();
					to3 = ((ArtifactElement) to3).getType();

					if (to2 == to3) {
						exists = true;
						break;
					}
				}
			}
		}

		// Example: if a sibling member still copies into a definition whose type is to2, exists is
		// true and both lists keep their entries.
		if (!exists) {
			TimerEventRefList copies = from2.getCopyToWorkItems(true);
			copies.removeMetaModelElement(to2);

			copies = to2.getCopyFromWorkItems(false);
			copies.removeMetaModelElement(from2);
		}
	}

	/**
	 * Types, generic types and rule are always overwritten, even with null, while a null kind
	 * leaves the existing kind alone. If a partner is found, it receives the same settings.
	 */
	public static void updateCopyPair(TransitMapping copy, String[] types, String[] genericTypes, Integer kind1, Integer kind2,
			ModelRule rule) {
		copy.setFormToFormModelTypes(types);
		copy.setFormToFormGenericModelTypes(genericTypes);
		if (kind1 != null) {
			copy.setFormToDiagramWithDetailKind(kind1);
		}
		if (kind2 != null) {
			copy.setDiagramWithDetailToFormKind(kind2);
		}
		copy.setBaggageOwnerRelationship(rule);

		TransitMapping copy2 = findReverseCopy(copy);
		if (copy2 != null) {
			copy2.setFormToFormModelTypes(types);
			copy2.setFormToFormGenericModelTypes(genericTypes);
			if (kind1 != null) {
				copy2.setFormToDiagramWithDetailKind(kind1);
			}
			if (kind2 != null) {
				copy2.setDiagramWithDetailToFormKind(kind2);
			}
			copy2.setBaggageOwnerRelationship(rule);
		}
	}

	/**
	 * Scans the source's copyTos in list order and returns the first mapping whose target's parent
	 * is the same object as this copy's target. Returns null when the source has no copies or none
	 * qualifies.
	 */
	public static TransitMapping findReverseCopy(TransitMapping copy) {
		ArtifactElement from = (ArtifactElement) copy.getFromDefinition();
		ArtifactElement to = (ArtifactElement) copy.getToDefinition();

		// the other copy of the pair targets a definition whose parent is this copy's target
		TransitMappingList copyTos = from.getCopyTos(false);
		if (copyTos != null && copyTos.metaModelElementCount() > 0) {
			TransitMapping[] copies = copyTos.toTransitMappingArray();
			for (TransitMapping copy2 : copies) {
				ArtifactElement to2 = (ArtifactElement) copy2.getToDefinition();

				if (to2.getParentElement() == to) {
					return copy2;
				}
			}
		}

		return null;
	}
}
