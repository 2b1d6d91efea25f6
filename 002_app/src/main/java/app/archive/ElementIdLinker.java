/*
 * Fills blank instance ids on model elements from other elements that share the same definition.
 * Callers first pass definitions and revisions to collectFrom, which records each source once and
 * indexes the element trees under its values by definition. linkAll then walks the same trees
 * again and copies an id in wherever the index is unambiguous. Both passes share the elements list
 * and the idsByDefinition map, so collectFrom must run for every source before linkAll.
 */
package app.archive;

import java.util.ArrayList;
import java.util.HashMap;

import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;

/**
 * Collects instance ids per definition and transit id, then fills in missing
 * instance ids where a transit id maps to exactly one known instance id.
 */
public class ElementIdLinker {

	/**
	 * Sources already collected, in order; contains() keeps a source from being indexed twice, and
	 * linkAll replays this list.
	 */
	private final ArrayList<ModelElement2> elements = new ArrayList<>();
	/**
	 * Definition to a map of transit id to the distinct, non-empty instance ids seen under that
	 * transit id.
	 */
	private final HashMap<ModelElement2, HashMap<String,ArrayList<String>>> idsByDefinition = new HashMap<>();

	public void collectFrom(CommunicationDefinition definition) {
		if (definition != null && !elements.contains(definition)) {
			elements.add(definition);
			ElementCollection container = definition.getValues(false);
			if (container != null && !container.isMetaModelElementEmpty()) {
				ModelElement2[] children = container.toMetaModelElementArray();
				for (ModelElement2 element : children) {
					indexDefinition(element);
				}
			}
		}
	}

	public void collectFrom(Revision revision) {
		if (revision != null && !elements.contains(revision)) {
			elements.add(revision);
			ElementCollection container = revision.getValues(false);
			if (container != null && !container.isMetaModelElementEmpty()) {
				ModelElement2[] children = container.toMetaModelElementArray();
				for (ModelElement2 element : children) {
					indexDefinition(element);
				}
			}
		}
	}

	private void indexDefinition(ModelElement2 element) {
		ModelElement2 definition = element.getModelPropertyAsMetaModelElement("definition");
		if(definition != null) {
			HashMap<String, ArrayList<String>> index = idsByDefinition.get(definition);
			// Only the first value seen for a definition is walked; later values sharing that
			// definition add nothing here but are still filled in by linkAll.
			if (index == null) {
				index = new HashMap<>();
				idsByDefinition.put(definition, index);
				indexTree(element, index);
			}
		}
	}

	private void indexTree(ModelElement2 element, HashMap<String, ArrayList<String>> index) {
		String eaTransitId = element.getEaTransitId();
		// A non-empty transit id gets a list even when the element has no instance id, so an empty
		// list marks a transit id seen without an id.
		if (eaTransitId != null && eaTransitId.length() > 0) {
			ArrayList<String> list = index.get(eaTransitId);
			if (list == null) {
				list = new ArrayList<>();
				index.put(eaTransitId, list);
			}
			String instanceId = element.getBaggageInstanceId();
			if (instanceId != null && instanceId.length() > 0 && !list.contains(instanceId)) {
				list.add(instanceId);
			}
		}
		ModelElement2[] children = element.toChildrenArray();
		if (children != null) {
			for (ModelElement2 child : children) {
				indexTree(child, index);
			}
		}
	}

	public void linkAll() {
		ModelElement2[] elements = this.elements.toArray(new ModelElement2[this.elements.size()]);
		for (ModelElement2 element : elements) {
			if (element instanceof CommunicationDefinition) {
				applyFrom((CommunicationDefinition) element);
			}
			else if (element instanceof Revision) {
				applyFrom((Revision) element);
			}
		}
	}

	private void applyFrom(CommunicationDefinition definition) {
		ElementCollection container = definition.getValues(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				applyDefinition(element);
			}
		}
	}

	private void applyFrom(Revision revision) {
		ElementCollection container = revision.getValues(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				applyDefinition(element);
			}
		}
	}

	private void applyDefinition(ModelElement2 element) {
		ModelElement2 definition = element.getModelPropertyAsMetaModelElement("definition");
		if (definition != null) {
			HashMap<String, ArrayList<String>> index = idsByDefinition.get(definition);
			// Values whose definition was never indexed are left unchanged.
			if (index != null) {
				applyTree(element, index);
			}
		}
	}

	private void applyTree(ModelElement2 element, HashMap<String, ArrayList<String>> index) {
		String eaTransitId = element.getEaTransitId();
		if (eaTransitId != null && eaTransitId.length() > 0) {
			ArrayList<String> list = index.get(eaTransitId);
			// Fills only when exactly one id is known: with ["i1"] a blank element under that
			// transit id gets "i1"; with [] or ["i1", "i2"] it stays blank.
			if (list != null && list.size() == 1) {
				String instanceId = element.getBaggageInstanceId();
				// Existing non-empty ids are never overwritten.
				if (instanceId == null || instanceId.length() == 0) {
					element.setBaggageInstanceId(list.get(0));
				}
			}
		}
		// Children are visited whether or not this element was filled.
		ModelElement2[] children = element.toChildrenArray();
		if (children != null) {
			for (ModelElement2 child : children) {
				applyTree(child, index);
			}
		}
	}

}
