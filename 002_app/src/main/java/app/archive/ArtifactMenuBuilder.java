/*
 * Builds popup menus that let a diagram open the work-item entries it relates to, both in the
 * working revision and in archived snapshots. buildMenuGroups chooses a search by the diagram's
 * definition template name. For three fixed template names it walks hard-coded phase, level,
 * activity and step paths through findEntries. For any other template it uses the lane elements
 * reached from the diagram's revision through findReferencingEntries. Both searches pass the
 * elements they find to buildGroup, which resolves each one to a Diagram in the holder and labels
 * it "Working" or with an archive timestamp. populateMenu places the groups under one submenu per
 * owning document, and the item listeners route clicks to openEaReference.
 */
package app.archive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.project.Project;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.ArchiveCollection;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.AspectList;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.FormIndex;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ActivityList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.Revision;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.TaggedValue;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.viewpoint.ModelRepository;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.ViewpointCatalog;
import app.viewpoint.Viewpoint;
import app.id.ElementId;
import app.context.AppContext;
import app.preferences.DatePreferences;
import app.i18n.Messages;

public class ArtifactMenuBuilder {

	/**
	 * Returns true for the three fixed template names, or when the chain model element, revision,
	 * work item, detail step, process step and lane leads to a non-empty element collection. Every
	 * link in the chain is null-checked, and any null gives false. A true result does not ensure
	 * that buildMenuGroups finds a group.
	 */
	public static boolean hasRevisionElements(Diagram p_comp) {
		String definitionName = getDefinitionName(p_comp);
		if ("DiagramWithDetailArtifact_BusinessConstraintsForImplementation_DiagramTemplate"
				.equals(definitionName))
			return true;
		if ("FormArtifact_BusinessConstraintsForImplementation_FormTemplate"
				.equals(definitionName))
			return true;
		if ("FormArtifact_BusinessFactorAssessmentSummary_FormTemplate"
				.equals(definitionName))
			return true;
		ModelElement2 r_modEl = p_comp.getModelElement(true);
		if (r_modEl != null) {
			Revision r_revision = (Revision) r_modEl
					.getModelPropertyAsMetaModelElement("revision");
			if (r_revision != null) {
				TimerEventRef r_wi = r_revision.getWorkItem();
				if (r_wi != null) {
					ChildItem r_chi = r_wi.getDetailStep();
					if (r_chi != null) {
						EAProcessStepModel r_ps = r_chi.getProcessStep();
						if (r_ps != null) {
							ConnectorRef r_con = r_ps.getLane();
							if (r_con != null) {
								ElementCollection r_elColl = r_con
										.getElements(false);
								if (r_elColl != null
										&& !r_elColl.isMetaModelElementEmpty())
									return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns null rather than an empty array when no group was found, so callers must test for
	 * null before calling populateMenu. Each findEntries or findReferencingEntries call
	 * contributes at most one group, and groups keep the order of the calls.
	 */
	public static NamedGroup[] buildMenuGroups(Diagram p_comp) {
		ArrayList r_groups = new ArrayList();
		DiagramHolder r_holder = p_comp.getDiagramHolder();

		String definitionName = getDefinitionName(p_comp);
		if ("DiagramWithDetailArtifact_BusinessConstraintsForImplementation_DiagramTemplate"
				.equals(definitionName)) {
			ArchitectureElement r_arch = ArchiveSupport
					.getProcess(p_comp);

			// Each call matches phase code, level code, activity id and step id in turn, then the
			// entry name; a null result means nothing matched and is skipped.
			NamedGroup r_gr = findEntries(r_arch, "P0", "L1", "A4", "S1",
					"Constraints", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "PB", "L1", "B1", "S1", "Constraints",
					r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
		} else if ("FormArtifact_BusinessConstraintsForImplementation_FormTemplate"
				.equals(definitionName)) {
			ArchitectureElement r_arch = ArchiveSupport
					.getProcess(p_comp);
			NamedGroup r_gr = findEntries(r_arch, "P0", "L5", "A1", "S1",
					"Request for Architecture Work", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "PD", "L2", "D1", "S1",
					"Architecture Requirements Specification", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
		} else if ("FormArtifact_BusinessFactorAssessmentSummary_FormTemplate"
				.equals(definitionName)) {
			ArchitectureElement r_arch = ArchiveSupport
					.getProcess(p_comp);
			NamedGroup r_gr = findEntries(r_arch, "P0", "L1", "A2", "S1",
					"Maturity Analysis", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "P0", "L1", "A2", "S2", "Gaps Table",
					r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "P0", "L1", "A2", "S3",
					"Gaps Resolution Table", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "PA", "L4", "A2", "S1",
					"Readiness of Transformation", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
			r_gr = findEntries(r_arch, "PA", "L4", "A3", "S1",
					"Capability Risks (with Mitigation Activities)", r_holder);
			if (r_gr != null)
				r_groups.add(r_gr);
		} else {
			// Any other template gets one group per lane element that some revision value or
			// archived questionnaire names as its definition.
			ModelElement2 r_modEl = p_comp.getModelElement(true);
			if (r_modEl != null) {
				Revision r_revision = (Revision) r_modEl
						.getModelPropertyAsMetaModelElement("revision");
				if (r_revision != null) {
					TimerEventRef r_wi = r_revision.getWorkItem();
					ChildItem r_chi = r_wi.getDetailStep();
					ConnectorRef r_con = r_chi.getProcessStep().getLane();
					if (r_con != null) {
						ElementCollection r_elColl = r_con.getElements(false);
						if (r_elColl != null
								&& !r_elColl.isMetaModelElementEmpty()) {
							ModelElement2[] r_arr = r_elColl
									.toMetaModelElementArray();
							for (int i = 0; i < r_arr.length; i++) {
								NamedGroup r_gr = findReferencingEntries(
										r_arr[i], r_holder);
								if (r_gr != null)
									r_groups.add(r_gr);
							}
						}
					}
				}
			}
		}
		if (!r_groups.isEmpty())
			return (NamedGroup[]) r_groups.toArray(new NamedGroup[r_groups
					.size()]);
		return null;
	}

	/**
	 * Works recursively over the element and all of its descendants. A TaggedValue is renamed only
	 * when it has neither a tag definition nor an element, and only when its current name is a key
	 * in p_map. For example, with a map from "a" to an attribute named "b", a tagged value "a"
	 * becomes "b". Names that are missing from the map stay unchanged.
	 */
	public static void renameTaggedValues(ModelElement2 p_elem,
			HashMap<String, ViewpointAttribute> p_map) {
		TaggedValueContainerModel r_tvs = (TaggedValueContainerModel) p_elem
				.getModelPropertyAsMetaModelElement("taggedValues");
		if (r_tvs != null) {
			ModelElement2[] r_kids = r_tvs.toChildrenArray();
			if (r_kids != null) {
				for (int i = 0; i < r_kids.length; i++) {
					if (r_kids[i] instanceof TaggedValue) {
						TaggedValue r_tv = (TaggedValue) r_kids[i];
						if (r_tv.getModelPropertyAsMetaModelElement("tagDefinition") == null && r_tv.getElement() == null) {
							ViewpointAttribute r_attr = p_map
									.get(r_tv.getName());
							if (r_attr != null)
								r_tv.setName(r_attr.getName());
						}
					}
				}
			}
		}
		// The recursion into children runs even when this element has no taggedValues container.
		ModelElement2[] r_kids = p_elem.toChildrenArray();
		if (r_kids != null)
			for (int i = 0, n = r_kids.length; i < n; i++)
				renameTaggedValues(r_kids[i], p_map);
	}

	/**
	 * Returns the template name for a DiagramNode definition and the form template for a
	 * TransitionTarget, otherwise null. The string constants are compared with equals on the
	 * constant side, so a null name simply matches none of them.
	 */
	public static String getDefinitionName(Diagram p_comp) {
		ModelElement2 r_modEl = p_comp.getModelElement(true);
		if (r_modEl != null) {
			ModelElement2 r_def = r_modEl
					.getModelPropertyAsMetaModelElement("definition");
			if (r_def instanceof DiagramNode)
				return ((DiagramNode) r_def).getTemplateName();
			if (r_def instanceof TransitionTarget) {
				return ((TransitionTarget) r_def).getFormTemplate();
			}
		}
		return null;
	}

	/**
	 * Descends from the architecture element's phases to the aspect whose code equals p_level,
	 * then to the activity and the detail step with matching ids. For each matching step it takes
	 * the first working-revision value named p_entry that has a definition. It then takes, from
	 * each archive, the first questionnaire with that name and a definition. The result is the
	 * working entry first, followed by archived entries in archive order.
	 */
	private static NamedGroup findEntries(ArchitectureElement p_arch,
			String p_phase, String p_level, String p_activity, String p_step,
			String p_entry, DiagramHolder p_holder) {
		ArrayList r_elems = new ArrayList();
		HashMap r_map = new HashMap();
		FormIndex r_ix = p_arch.getPhases(false);
		if (r_ix != null && !r_ix.isMetaModelElementEmpty()) {
			EAPhaseModel[] r_forms = r_ix.getItems();
			for (int i = 0; i < r_forms.length; i++) {
				if (p_phase.equals(r_forms[i].getCode())) {
					AspectList r_asps = r_forms[i].getAspects(false);
					if (r_asps != null && !r_asps.isMetaModelElementEmpty()) {
						ConnectorRef[] r_cons = r_asps.getItems();
						for (int j = 0; j < r_cons.length; j++) {
							if (p_level.equals(r_cons[j].getCode())) {
								ActivityList r_acts = r_cons[j]
										.getActivities(false);
								if (r_acts != null
										&& !r_acts.isMetaModelElementEmpty()) {
									EAProcessStepModel[] r_steps = r_acts
											.getItems();
									for (int k = 0; k < r_steps.length; k++) {
										if (p_activity.equals(r_steps[k]
												.getActivityId())) {
											ChildList r_kids = r_steps[k]
													.getDetailStepsCreating(false);
											if (r_kids != null
													&& !r_kids
															.isMetaModelElementEmpty()) {
												ChildItem[] r_chis = r_kids
														.getItems();
												for (int l = 0; l < r_chis.length; l++) {
													if (p_step.equals(r_chis[l]
															.getStepId())) {
														// The archive scan that follows sits outside this
														// null check, so archived entries are still
														// collected when the step has no work item.
														TimerEventRef r_wi = r_chis[l]
																.getWorkItem();
														if (r_wi != null) {
															ElementCollection r_cols = r_wi
																	.getWorkingRevision()
																	.getValues(
																			false);
															if (r_cols != null
																	&& !r_cols
																			.isMetaModelElementEmpty()) {
																ModelElement2[] r_elms = r_cols
																		.toMetaModelElementArray();
																for (int m = 0; m < r_elms.length; m++) {
																	if (p_entry
																			.equals(r_elms[m]
																					.getName())
																			&& r_elms[m]
																					.getModelPropertyAsMetaModelElement("definition") != null) {
																		r_elems.add(r_elms[m]);
																		// Only the first matching value per collection is
																		// taken.
																		break;
																	}
																}
															}
														}
														ArchiveCollection r_aeList = r_chis[l]
																.getArchives(false);
														if (r_aeList != null
																&& !r_aeList
																		.isMetaModelElementEmpty()) {
															ModelElement2[] r_ae = r_aeList
																	.toMetaModelElementArray();
															for (int m = 0; m < r_ae.length; m++) {
																ElementCollection r_cols = ((ArchiveElement) r_ae[m])
																		.getQuestionnaires(false);
																if (r_cols != null
																		&& !r_cols
																				.isMetaModelElementEmpty()) {
																	ModelElement2[] r_elms = r_cols
																			.toMetaModelElementArray();
																	for (int n = 0; n < r_elms.length; n++) {
																		if (p_entry
																				.equals(r_elms[n]
																						.getName())
																				&& r_elms[n]
																						.getModelPropertyAsMetaModelElement("definition") != null) {
																			r_elems.add(r_elms[n]);
																			// Records the archive that each archived element
																			// came from, so that buildGroup can label it with
																			// that archive's timestamp. Working-revision
																			// elements get no mapping.
																			r_map.put(
																					r_elms[n],
																					r_ae[m]);
																			break;
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return buildGroup(r_elems, r_map, p_holder);
	}

	/**
	 * Unlike findEntries, this collects every working-revision value whose definition is this
	 * exact instance (reference equality), not only the first. From each archive of the revision's
	 * detail step it still takes just the first matching questionnaire.
	 */
	private static NamedGroup findReferencingEntries(ModelElement2 p_modEl,
			DiagramHolder p_holder) {
		ArrayList r_elems = new ArrayList();
		HashMap r_map = new HashMap();
		Revision r_revision = (Revision) p_modEl
				.getModelPropertyAsMetaModelElement("revision");
		ElementCollection r_cols = r_revision.getValues(false);
		if (r_cols != null && !r_cols.isMetaModelElementEmpty()) {
			ModelElement2[] r_elms = r_cols.toMetaModelElementArray();
			for (int n = 0; n < r_elms.length; n++) {
				ModelElement2 r_def = r_elms[n]
						.getModelPropertyAsMetaModelElement("definition");
				if (p_modEl == r_def)
					r_elems.add(r_elms[n]);
			}
		}
		ArchiveCollection r_aeList = r_revision.getWorkItem().getDetailStep()
				.getArchives(false);
		if (r_aeList != null && !r_aeList.isMetaModelElementEmpty()) {
			ModelElement2[] r_ae = r_aeList.toMetaModelElementArray();
			for (int m = 0; m < r_ae.length; m++) {
				r_cols = ((ArchiveElement) r_ae[m]).getQuestionnaires(false);
				if (r_cols != null && !r_cols.isMetaModelElementEmpty()) {
					ModelElement2[] r_elms = r_cols.toMetaModelElementArray();
					for (int n = 0; n < r_elms.length; n++) {
						ModelElement2 r_def = r_elms[n]
								.getModelPropertyAsMetaModelElement("definition");
						if (p_modEl == r_def) {
							r_elems.add(r_elms[n]);
							r_map.put(r_elms[n], r_ae[m]);
							break;
						}
					}
				}
			}
		}
		return buildGroup(r_elems, r_map, p_holder);
	}

	/**
	 * Handles three element kinds: TransitNodeLink, DiagramNodeLink and Questionnaire. Each is
	 * kept only if its diagram id resolves in the holder, and elements of any other kind are
	 * dropped. The owner document is the first section deliverable of the definition's type, or
	 * null. The group takes its name from the first surviving binding, and the method returns null
	 * when none survive.
	 */
	private static NamedGroup buildGroup(ArrayList p_elems, HashMap p_map,
			DiagramHolder p_holder) {
		ArrayList r_ents = new ArrayList();
		for (Iterator iter = p_elems.iterator(); iter.hasNext();) {
			ModelElement2 r_elm = (ModelElement2) iter.next();
			if (r_elm instanceof TransitNodeLink) {
				TransitNodeLink r_tnl = (TransitNodeLink) r_elm;
				Diagram r_comp = findElement(p_holder, r_tnl.getDiagramId());
				if (r_comp != null) {
					ArtifactDocument r_ad = null;
					TransitNode r_def = r_tnl.getDefinition();
					if (r_def != null)
						r_ad = findFirstType(r_def.getType());
					r_ents.add(new ArtifactBinding(r_tnl.getName(), r_ad, r_tnl,
							r_comp));
				}
			} else if (r_elm instanceof DiagramNodeLink) {
				DiagramNodeLink r_dnl = (DiagramNodeLink) r_elm;
				Diagram r_comp = findElement(p_holder, r_dnl.getDiagramId());
				if (r_comp != null) {
					ArtifactDocument r_ad = null;
					DiagramNode r_def = r_dnl.getDefinition();
					if (r_def != null)
						r_ad = findFirstType(r_def.getType());
					r_ents.add(new ArtifactBinding(r_dnl.getName(), r_ad, r_dnl,
							r_comp));
				}
			} else if (r_elm instanceof Questionnaire) {
				Questionnaire r_q = (Questionnaire) r_elm;
				Diagram r_ff = findElement(p_holder, r_q.getDiagramId());
				if (r_ff != null) {
					ArtifactDocument r_ad = null;
					TransitionTarget r_def = r_q.getDefinition();
					if (r_def != null)
						r_ad = findFirstType(r_def.getType());
					r_ents.add(new ArtifactBinding(r_q.getName(), r_ad, r_q,
							r_ff));
				}
			}
		}

		if (!r_ents.isEmpty()) {
			// The display format joins the preferred date pattern and time pattern with one space,
			// and is built once per group.
			SimpleDateFormat r_df = null;
			DatePreferences r_dp = AppContext.getInstance()
					.getDatePreferences();
			StringBuffer r_pat = new StringBuffer(r_dp.getDatePattern());
			r_pat.append(' ').append(r_dp.getTimePattern());
			r_df = new SimpleDateFormat(r_pat.toString());
			NamedEntry[] r_entrs = new NamedEntry[r_ents.size()];
			for (int i = 0; i < r_entrs.length; i++) {
				ArtifactBinding r_ab = (ArtifactBinding) r_ents.get(i);
				ArchiveElement r_ae = (ArchiveElement) p_map.get(r_ab
						.getElement());
				// Elements without an archive mapping are labelled with the localized "Working"
				// text. Archived ones have their timestamp string parsed as milliseconds since the
				// epoch; a non-numeric string would throw NumberFormatException.
				if (r_ae == null)
					r_entrs[i] = new NamedEntry(Messages.get("Working"), r_ab);
				else {
					r_entrs[i] = new NamedEntry(r_df.format(new Date(Long
							.parseLong(r_ae.getModelPropertyAsString("timestamp")))), r_ab);
				}
			}
			return new NamedGroup(((ArtifactBinding) r_ents.get(0)).getName(),
					r_entrs);
		}
		return null;
	}

	/**
	 * Buckets the groups by the owner of their first entry, so every group must have at least one
	 * entry. A group with a single entry becomes a plain item named after the group. A group with
	 * several entries becomes a submenu of items labelled by entry, either "Working" or a
	 * timestamp.
	 */
	public static void populateMenu(Diagram p_comp, JPopupMenu p_menu,
			NamedGroup[] p_groups) {
		ArrayList r_docs = new ArrayList();
		HashMap r_groups = new HashMap();
		for (int i = 0; i < p_groups.length; i++) {
			NamedGroup r_group = p_groups[i];
			NamedEntry[] r_entries = r_group.getEntries();
			ArtifactBinding r_hit = r_entries[0].getValue();
			ArtifactDocument r_ad = r_hit.getOwner();
			ArrayList r_groupMembers = (ArrayList) r_groups.get(r_ad);
			if (r_groupMembers == null) {
				r_groupMembers = new ArrayList();
				// r_docs keeps the owners in order of first appearance, because the HashMap alone
				// would lose that order.
				r_docs.add(r_ad);
				r_groups.put(r_ad, r_groupMembers);
			}
			r_groupMembers.add(r_group);
		}
		// Moves the null owner to the end, so that groups without a document follow all the
		// document submenus. Each owner is added only once, so a single remove is enough.
		if (r_docs.contains(null)) {
			r_docs.remove(null);
			r_docs.add(null);
		}
		for (Iterator r_it = r_docs.iterator(); r_it.hasNext();) {

			ArtifactDocument r_ad = (ArtifactDocument) r_it.next();
			// For groups with a null owner, items go straight onto the popup instead of into a
			// submenu.
			JComponent r_head = p_menu;
			if (r_ad != null) {
				r_head = new JMenu(r_ad.getName());
				p_menu.add((JMenu) r_head);
			}
			ArrayList r_list = (ArrayList) r_groups.get(r_ad);
			for (Iterator r_gt = r_list.iterator(); r_gt.hasNext();) {
				NamedGroup r_ng = (NamedGroup) r_gt.next();
				NamedEntry[] r_ns = r_ng.getEntries();
				if (r_ns.length == 1) {
					ArtifactBinding r_ab = r_ns[0].getValue();
					JMenuItem r_appMenu = new JMenuItem(r_ng.getName());
					r_appMenu.addActionListener(new OpenReferenceItemListener(
							p_comp, r_ab));
					r_head.add(r_appMenu);
				} else {
					JMenu r_appMenu = new JMenu(r_ng.getName());
					for (int i = 0; i < r_ns.length; i++) {
						NamedEntry r_n = r_ns[i];
						ArtifactBinding r_ab = r_n.getValue();
						JMenuItem r_itemMenu = new JMenuItem(r_n.getName());
						r_itemMenu
								.addActionListener(new OpenReferenceSubItemListener(
										p_comp, r_ab));
						r_appMenu.add(r_itemMenu);
					}
					r_head.add(r_appMenu);
				}
			}
		}
	}

	/**
	 * Returns the deliverable of the first section, in list order, that has one, or null when the
	 * work item is null or no section has a deliverable.
	 */
	private static ArtifactDocument findFirstType(TimerEventRef p_wi) {
		if (p_wi != null) {
			ClassifierList r_l = p_wi.getSections(false);
			if (r_l != null && !r_l.isMetaModelElementEmpty()) {
				Classifier[] r_cla = r_l.getItems();
				for (int j = 0; j < r_cla.length; j++) {
					ArtifactDocument r_doc = r_cla[j].getDeliverable();
					if (r_doc != null)
						return r_doc;
				}
			}
		}
		return null;
	}

	/**
	 * Skips the lookup for a null or empty id and returns null.
	 */
	private static Diagram findElement(DiagramHolder p_holder, String p_id) {
		if (p_id != null && p_id.length() > 0) {
			Diagram r_comp = p_holder.findDiagram(p_id);
			if (r_comp != null)
				return r_comp;
		}
		return null;
	}

	/**
	 * Loads the viewpoints through a new catalog on every call. It returns the first enabled
	 * viewpoint whose name equals p_type, in repository load order. Disabled viewpoints are
	 * skipped even when their name matches.
	 */
	public static Viewpoint findTaggedType(Project p_p, String p_type) {
		ViewpointCatalog r_cat = new ViewpointCatalog();
		for (ModelRepository r_model : r_cat.loadViewpoints(p_p)) {
			Iterator r_it = r_model.getViewpoints(false);
			while (r_it.hasNext()) {
				Viewpoint r_vi = (Viewpoint) r_it.next();
				if (r_vi.isEnabled()) {
					if (p_type.equals(r_vi.getName()))
						return r_vi;
				}
			}
		}
		return null;
	}

	/**
	 * Matches the attribute name exactly and returns the first hit, or null when no attribute
	 * matches.
	 */
	public static ViewpointAttribute findTagByName(Viewpoint p_vi,
			String p_tag) {
		Iterator r_it = p_vi.getAttributes(false);
		while (r_it.hasNext()) {
			ViewpointAttribute r_at = (ViewpointAttribute) r_it.next();
			if (p_tag.equals(r_at.getName()))
				return r_at;
		}
		return null;
	}

	/**
	 * Opens the target in a dialog, passing the current diagram's element id as context. The
	 * dialog id is "EAOpenReference", with the diagram type and an underscore in front when the
	 * diagram has a type, e.g. "X_EAOpenReference".
	 */
	public static void openEaReference(Diagram p_comp, ArtifactBinding p_target) {
		// Stays null when the diagram has no model element, and in that case no element context is
		// passed to the dialog.
		ElementId r_elId = null;
		ModelElement2 r_elem = p_comp.getModelElement(true);
		if (r_elem != null)
			r_elId = new ElementId(r_elem.getAddress());
		String r_prefix = p_comp.getDiagramType();

		String r_id = null;
		if (r_prefix == null)
			r_id = "EAOpenReference";
		else
			r_id = r_prefix + "_EAOpenReference";
		// When the binding carries no diagram, one is created from the process step reached
		// through the target element's revision, work item and detail step.
		Diagram r_comp = p_target.getRepository();
		if (r_comp == null) {
			Revision r_revision = (Revision) p_target.getElement()
					.getModelPropertyAsMetaModelElement("revision");
			EAProcessStepModel r_step = r_revision.getWorkItem().getDetailStep()
					.getProcessStep();
			r_comp = ArchiveSupport.createEditPart(r_step, p_target
					.getElement());

		}
		ArchiveSupport.openDialog(r_comp, r_elId, null, true, r_id, null);
	}
}
