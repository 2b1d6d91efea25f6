/*
 * Finds the copies of a model element across an architecture element's working revisions, matched
 * by model type and copy key. It also finds the diagram elements that show a given model element.
 * findRelatedElements stores one shared copy of each result list under the id of every member, so
 * a later query for any member returns a copy of that list without walking the model again.
 * Nothing here removes cache entries, so for the lifetime of a finder its results reflect the
 * model as it was when first queried.
 */
package app.archive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.workitem.ViewQuery;
import app.diagram.DiagramElement2;
import app.workitem.transit.ActivityList;
import app.workitem.transit.AspectList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelView;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.transit.ViewElement;

public class RelatedElementFinder {

	/**
	 * Keys are element ids; all members of one related set map to the same list instance.
	 */
	private HashMap<String, ArrayList<ModelElement2>> resultCache = new HashMap();
	private HashMap<String, ArrayList<DiagramElement2>> linkCache = new HashMap();

	/**
	 * Finds all model elements that are related to the given element, i.e. have the same model type
	 * and archive key and appear in a work item revision of the enclosing architecture element.
	 * 
	 * @param p_elem
	 * @return a list of all related model elements; contains only the given element if it has no
	 *         archive key, is not inside an architecture element or is inside a container.
	 */
	public ArrayList<ModelElement2> findRelatedElements(ModelElement2 p_elem) {
		// A fresh copy is handed out, so callers can change their list without touching the cache.
		ArrayList r_cached = (ArrayList) resultCache.get(p_elem.getId());
		if (r_cached != null)
			return new ArrayList(r_cached);
		ArrayList r_results = new ArrayList();
		// Objects.toString turns a null copy key into "", so both a null key and an empty key take
		// the singleton early return.
		String r_key = java.util.Objects.toString(ArchiveSupport.getCopyKey(p_elem), "");
		if (r_key == null || r_key.length() == 0) {
			r_results.add(p_elem);
			cacheResults(r_results);
			return r_results;
		}
		ArchitectureElement r_comp = findEnclosingDiagram(p_elem);
		if (r_comp == null) {
			r_results.add(p_elem);
			cacheResults(r_results);
			return r_results;
		}
		if (ModelDeleter.isInsideContainer(p_elem)) {
			r_results.add(p_elem);
			cacheResults(r_results);
			return r_results;
		}
		// Steps come from the architecture element's flat process-step list plus the activities of
		// every aspect of every phase.
		String r_type = p_elem.getModelType();
		ArrayList r_aList = new ArrayList();
		ActivityList r_flatList = r_comp.getProcessSteps(false);
		if (r_flatList != null && !r_flatList.isMetaModelElementEmpty())
			r_aList.addAll(Arrays.asList(r_flatList.getItems()));
		FormIndex r_index = r_comp.getPhases(false);
		if (r_index != null && !r_index.isMetaModelElementEmpty()) {
			EAPhaseModel[] r_apps = r_index.getItems();
			for (int i = 0; i < r_apps.length; i++) {
				AspectList r_asps = r_apps[i].getAspects(false);
				if (r_asps != null && !r_asps.isMetaModelElementEmpty()) {
					ConnectorRef[] r_cons = r_asps.getItems();
					for (int j = 0; j < r_cons.length; j++) {
						ActivityList r_al = r_cons[j].getActivities(false);
						if (r_al != null && !r_al.isMetaModelElementEmpty()) {
							r_aList.addAll(Arrays.asList(r_al
									.getItems()));
						}
					}
				}
			}
		}
		// Only working revisions are searched; archived questionnaires are not.
		for (Iterator iter = r_aList.iterator(); iter.hasNext();) {
			EAProcessStepModel r_step = (EAProcessStepModel) iter.next();
			ChildList r_chl = r_step.getDetailStepsCreating(false);
			if (r_chl != null && !r_chl.isMetaModelElementEmpty()) {
				ChildItem[] r_items = r_chl.getItems();
				for (int u = 0; u < r_items.length; u++) {
					TimerEventRef r_tirg = r_items[u].getWorkItem();
					if (r_tirg != null) {
						Revision r_rev = r_tirg.getWorkingRevision();
						if (r_rev != null) {
							ElementCollection r_vals = r_rev.getValues(false);
							if (r_vals != null
									&& !r_vals.isMetaModelElementEmpty()) {
								ModelElement2[] r_elems = r_vals
										.toMetaModelElementArray();
								for (int i = 0; i < r_elems.length; i++) {
									// Unlike the early returns, this result contains p_elem only
									// if p_elem itself lies in a scanned working revision.
									collectMatching(r_elems[i], r_type, r_key,
											r_results);
								}
							}
						}
					}
				}
			}
		}
		cacheResults(r_results);
		return r_results;
	}

	/**
	 * Depth-first search in which a parent is tested before its children. For example, with type
	 * "X" and key "7", every descendant of type X whose copy key prints as "7" is appended.
	 */
	private void collectMatching(ModelElement2 p_elem, String p_type,
			String p_key, ArrayList p_dest) {
		if (p_type.equals(p_elem.getModelType())) {
			if (p_key.equals(String.valueOf(ArchiveSupport.getCopyKey(p_elem))))
				p_dest.add(p_elem);
		}
		ModelElement2[] r_kids = p_elem.toChildrenArray();
		if (r_kids != null)
			for (int i = 0, n = r_kids.length; i < n; i++)
				collectMatching(r_kids[i], p_type, p_key, p_dest);
	}

	/**
	 * Add the given list to the cache for each element it contains.
	 */
	private void cacheResults(ArrayList p_list) {
		// One copy is shared by all cache entries, so the cache stays independent of the list
		// returned to the caller.
		ArrayList r_copy = new ArrayList(p_list);
		for (Iterator iter = p_list.iterator(); iter.hasNext();) {
			ModelElement2 r_modEl = (ModelElement2) iter.next();
			resultCache.put(r_modEl.getId(), r_copy);
		}
	}

	/**
	 * Keeps only views whose element is a DiagramElement2 bound to this exact model element
	 * instance, without duplicates. An empty result is cached too, so later calls for the same id
	 * skip the query.
	 */
	public ArrayList<DiagramElement2> findLinks(ModelElement2 p_elem) {
		ArrayList r_cached = (ArrayList) linkCache.get(p_elem.getId());
		if (r_cached != null)
			return new ArrayList(r_cached);
		ArrayList r_results = new ArrayList();
		ModelView[] r_views = ViewQuery.findViews(p_elem, null);
		if (r_views != null && r_views.length > 0) {
			for (int i = 0; i < r_views.length; i++) {
				ViewElement r_ve = r_views[i].getElement();
				if (r_ve instanceof DiagramElement2) {
					DiagramElement2 r_de = (DiagramElement2) r_ve;
					if (r_de.getModelElement() == p_elem
							&& !r_results.contains(r_de))
						r_results.add(r_de);
				}
			}
		}
		linkCache.put(p_elem.getId(), r_results);
		return new ArrayList(r_results);
	}

	/**
	 * Returns the element itself if it is an ArchitectureElement. Otherwise it climbs the parents
	 * to the nearest one, and returns null when it reaches the root without finding one.
	 */
	private static ArchitectureElement findEnclosingDiagram(
			ModelElement2 p_child) {
		if (p_child instanceof ArchitectureElement)
			return (ArchitectureElement) p_child;
		ModelElement2 r_parent = p_child.getParent();
		if (r_parent != null)
			return findEnclosingDiagram(r_parent);
		return null;
	}
}
