package app.archive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import app.project.Project;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.AlvoTorElement;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.Environment;
import app.workitem.transit.IdMap;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ParentElement;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.TransformSource;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.WorkItemTransition;
import app.workitem.transit.WorkPackage;
import app.diagram.ArchitectureRoadmapDiagram;
import app.diagram.ChartDiagram;
import app.diagram.ChildElement;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.MaturityAnalysis;
import app.diagram.MigrationRoadmapDiagram;
import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.tagging.TagMatch;
import app.elsatra.PertChartBuilder;

/**
  Transformation helpers for forms, diagrams with detail and diagram conversion.
*/

public class ArchiveSupport extends BaseTransformer implements TransformHandler
{

	/**
	  Copies the source element, or its children, under the parent element and then
	  links the copies.
 * @param source The starting point.
 * @param parent The target for the copies.
 * @param isElementOnly If true then only the source element is copied, else its children.
 * @param state The copy state.
 */

	private static void copyElements(ModelElement2 source, ModelElement2 parent, boolean isElementOnly, ElementState state)
	{
		ChildProvider p = state.getChildProvider();
		ModelElement2[] se = null;
		if (isElementOnly)
			se = new ModelElement2[] {source};
		else if (p != null)
			se = p.getChildren(source);
		else
			se = source.toChildrenArray();
		if (se != null && se.length > 0)
		{
			boolean pt = Environment.isTracking();
			// Tracking is switched off only while copying. The finally block restores the earlier
			// value, not true, so nested calls and exceptions leave it as they found it.
			try
			{
				Environment.setTracking(false);
				for (ModelElement2 e : se)
				{
					copyElement(e, parent, state);
				}
			}
			finally
			{
				Environment.setTracking(pt);
			}
		}
		// Links are made only after every copy exists. Each copy is linked to the one link root,
		// and then each source to its own copy.
		ModelElement2 r = state.getLinkRoot(); //Use a consistent root for all links
		for (Iterator it2 = state.getCopies(); it2.hasNext();)
		{
			ModelElement2 link = (ModelElement2) it2.next();
			ElementRelations.linkElements(r, link);
		}
		for (Iterator it2 = state.getCopiedSources(); it2.hasNext();)
		{
			ModelElement2 e = (ModelElement2) it2.next();
			ModelElement2 e2 = state.getCopy(e);
			if (e2 != null)
				ElementRelations.linkElements(e, e2);
		}
		// References are relinked last, once every source has a copy it can be redirected to.
		relinkReferences(state.getSession(), state.getOwner());
	}
		

	/**
	  Copy a source to a target parent as a new element, then copy its children beneath the copy.
 * @param source The element to copy.
 * @param parent The element to add the copy to as a child.
 * @param state The copy state.
 * @return the copy, may be null
 */

	private static ModelElement2 copyElement(ModelElement2 source, ModelElement2 parent, ElementState state)
	{
		ModelElement2 result = null;
		// When the element is rejected, its whole subtree is skipped. A rejected element has no
		// descendant of a wanted type, so nothing wanted is lost.
		if (shouldCopyElement(source, state))
		{
			result = state.getSession().copyInto(source, false);
			// The source is marked before its children are visited, so shouldCopyElement rejects
			// it if it is reached again. This stops an element from being copied twice.
			state.markCopied(source);
			state.addCopy(result);
			state.putCopy(source, result);
			result.setNameForCreate(source.getName());
			parent.addChild(result);
			ChildProvider p = state.getChildProvider();
			ModelElement2[] se = null;
			if (p != null)
				se = p.getChildren(source);
			else
				se = source.toChildrenArray();
			if (se != null && se.length > 0)
			{
				for (ModelElement2 e : se)
				{
					copyElement(e, result, state);
				}
			}
		}
		return result;
	}

	/**
	  Returns true if the element is of one of the state's model types, or has a
	  descendant that is; the decision is cached in the state.
 	  @param source The element to check.
 	  @param state The overall state.
	 */

	private static boolean shouldCopyElement(ModelElement2 source, ElementState state)
	{
		// Already-copied elements are refused before the cache is read, so an element cached as
		// true is still copied only once.
		if (state.isCopied(source))
			return false;
		String[] stot = state.getModelTypes();
		// With no model types set, every element not yet copied is accepted.
		if (stot == null)
			return true;
		Boolean f = state.getCachedDecision(source);
		if (f != null)
			return f.booleanValue();
		if (Arrays.asList(stot).contains(source.getModelType()))
		{
			state.cacheDecision(source, Boolean.TRUE);
			return true;
		}
		// Descendants are looked up through toChildrenArray even when the state has a child
		// provider. An element of another type is accepted when it leads to a wanted one, which
		// keeps the path down to it.
		ModelElement2[] se = source.toChildrenArray();
		if (se != null && se.length > 0)
		{
			for (ModelElement2 t : se)
			{
				if (shouldCopyElement(t, state))
				{
					state.cacheDecision(source, Boolean.TRUE);
					return true;
				}
			}
		}
		state.cacheDecision(source, Boolean.FALSE);
		return false;
	}

	public static ModelElement2[] findElements(DiagramNodeLink link, Diagram d, Viewpoint vp)
	{
		return findElementsByTypes(d, vp,
			link.getDefinition().getModelTypes());
	}

	public static ModelElement2[] findElementsByTypes(Diagram d, Viewpoint vp,
		String[] stot)
	{
		TagMatch[] tmae = TagMatch.findMatches(d, vp, stot);
		// Null from the matcher is passed on as null rather than as an empty array.
		if (tmae == null)
			return null;
		ModelElement2[] el = new ModelElement2[tmae.length];
		// Starts at -1 because of the pre-increment, so the first match goes to index 0.
		int i = -1;
		for (TagMatch t : tmae)
		{
			el[++i] = t.element;
		}
		return el;
	}

	/**
	  Fills the diagram with detail of a form according to the mapping's
	  form-to-diagram-with-detail kind and template.
	 */

	private static void convertFormWithDetail(Questionnaire q, DiagramNodeLink dwd,
		TransitMapping tm, CopyContext ctxt)
	{
		TransformSource s = q.getTransformSource();
		dwd.setArtifact((DiagramNode) tm.getToDefinition());
		ModelRepository r = q.getModelRepository();
		Project project = r.getProject();
		DiagramHolder dh = project.getDiagramSet();
		String tt = tm.getFormToDiagramWithDetailTemplate();
		// Kind 0 fills the diagram from the form's children. Kind 1 converts the single diagram of
		// the form's artifact. Any other kind is reported.
		int kt = tm.getFormToDiagramWithDetailKind();
		if (0 == kt)
		{
			if ("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate".equals(tt))
			{
				Diagram nd = getDiagramForForm(dwd.
					getOwner().getOwner().getOwner().getDiagramHolder(), dwd);
				//Collect the elements and the work packages their source elements belong to.
				ArrayList<WorkPackage> wpl = new ArrayList<WorkPackage>();
				ArrayList<AlvoTorElement> eal = new ArrayList<AlvoTorElement>();
				HashMap<AlvoTorElement, WorkPackage> m_wpmap = new HashMap<AlvoTorElement, WorkPackage>();
				for (ModelElement2 ae : q.toChildrenArray())
				{
					if (ae instanceof AlvoTorElement)
					{
						AlvoTorElement e = (AlvoTorElement) ae;
						eal.add(e);
						for (ModelElement2 se : ElementRelations.getSourceElements(e))
						{
							if (se instanceof AlvoTorElement)
							{
								AlvoTorElement e2 = (AlvoTorElement) se;
								ParentElement p = e2.getParent();
								if (p instanceof WorkPackage)
								{
									WorkPackage wp = (WorkPackage) p;
									// The contains check keeps each package once, in first-seen
									// order, and that order decides the column order.
									if (!wpl.contains(wp))
										wpl.add(wp);
									m_wpmap.put(e, wp);
									// Only the first source element with a work-package parent
									// counts, so each element maps to at most one package.
									break;
								}
							}
						}
					}
				}
				//Copy the work packages and the elements.
				HashMap<WorkPackage, AlvoTorElement> wpmap =
					new HashMap<WorkPackage, AlvoTorElement>();
				HashMap<AlvoTorElement, AlvoTorElement> ws =
					new HashMap<AlvoTorElement, AlvoTorElement>();
				ArrayList<AlvoTorElement> wal = new ArrayList<AlvoTorElement>();
				// A single id map is shared by every copy in this conversion.
				IdMap idmap = new IdMap(project, project);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					for (WorkPackage wp : wpl)
					{
						AlvoTorElement ae = (AlvoTorElement)
							dwd.createChild("AlvoTorWorkPackage");
						ae.setNameForCreate(wp.getName());
						ae.setLabel(wp.getLabel());
						ae.setDescription(wp.getDescription(false));
						ElementRelations.linkElements(wp, ae);
						ElementRelations.linkElements(s, ae);
						wpmap.put(wp, ae);
						wal.add(ae);
					}
					for (AlvoTorElement el : eal)
					{
						WorkPackage wp = (WorkPackage) m_wpmap.get(el);
						ModelElement2 m_pe = null;
						ArrayList<AlvoTorElement> wa = null;
						if (wp != null)
						{
							m_pe = (ModelElement2) wpmap.get(wp);
						}
						else
						{
							m_pe = dwd;
							// An element whose source has no work package goes straight under the
							// form and is also appended to wal. The layout below therefore gives
							// it its own column, just like a work package.
							wa = wal;
						}
						AlvoTorElement ew = (AlvoTorElement) idmap.copyInto(el, false);
						ew.setNameForCreate(el.getName());
						m_pe.addChild(ew);
						ElementRelations.linkElements(el, ew);
						ElementRelations.linkElements(s, ew);
						ws.put(el, ew);
						if (wa != null)
							wa.add(ew);
					}
				}
				finally
				{
					Environment.setTracking(pt);
				}
				nd.setLayoutKey("8Wr2Um");
				//Lay the work packages out in columns to the right of the existing child elements.
				int mx = 0;
				for (ChildElement ce : nd.getChildElements())
				{
					mx = Math.max(mx, ce.getX() + ce.getWidth());
				}
				ArrayList<ChildElement> cel = new ArrayList<ChildElement>();
				for (AlvoTorElement wa : wal)
				{
					ArrayList<AlvoTorElement> wcl = new ArrayList<AlvoTorElement>();
					for (ModelElement2 me : wa.toChildrenArray())
					{
						if (me instanceof AlvoTorElement)
							wcl.add((AlvoTorElement) me);
					}
					// Leaves a 10 gap before each column. For example, with existing nodes ending
					// at 200, a package with two children sits at 210 and is 170 wide, so mx
					// becomes 380. An empty package after it then sits at 390 with width 150.
					mx += 10;
					ChildElement wpNode = (ChildElement)
						nd.newChildElement("AlvoTorWorkPackage");
					cel.add(wpNode);
					wpNode.setElement(wa);
					wpNode.setVisible(true);
					if (!wcl.isEmpty())
					{
						// Height fits the nested nodes: 50 per child, 10 between children, plus 30
						// of frame. With two children that is 100 + 10 + 30 = 140.
						wpNode.setBounds(mx, 10, 170, 50 * wcl.size() + (wcl.size() - 1) * 10 + 20 + 10);
						// The first bound of each nested node is mx + 10, which indents it by 10
						// inside the 170-wide package. The second bound starts at 30 and steps by
						// 60, giving 30, 90, 150 and so on.
						int y = mx + 10;
						int x = 30;
						for (AlvoTorElement wc : wcl)
						{
							ChildElement ce = (ChildElement)
								nd.newChildElement("AlvoTorWorkPackage");
							cel.add(ce);
							ce.setElement(wc);
							ce.setVisible(true);
							ce.setBounds(y, x, 150, 50);
							x += 60;
							wpNode.addNestedElement(ce);
						}
						mx += 170;
					}
					else
					{
						wpNode.setBounds(mx, 10, 150, 50);
						mx += 150;
					}
				}
				// Nodes are added to the diagram only after all of them exist, and each one gets
				// its key after it is added.
				for (ChildElement ce : cel)
				{
					nd.addChildElement(ce);
					ce.setKey("6UdFrPl2Dg");
				}
				// Binds the diagram to the form owner's definition and records the form as a
				// member.
				dwd.getOrCreateTarget(true).setSource(q.getOwner().getDefinition());
				dwd.getOrCreateMembers(true).addMetaModelElement(q);
			}
			else if (tt != null)
			{
				reportError("Not yet support form to diagram with detail template \"" +
					tt + "\"");
			}
			else
			{
				if ("MaturityAnalysis".equals(dwd.getDefinition().getDefinitionType()))
				{
					ArrayList<MaturityModelElement> al = getMaturityChildren(q);
					// Only the first maturity child is used.
					if (al.size() >= 1)
					{
						MaturityModelElement meme = (MaturityModelElement) al.get(0);
						ElementState state = new ElementState(s, null, null, project, ctxt);
						//Copy the selected child and link to the form
						copyElements(meme, dwd, true, state);
						meme = (MaturityModelElement) state.getCopy(meme);
						Diagram nd = getDiagramForForm(dwd.getOwner().getOwner().
							getOwner().getDiagramHolder(), dwd);
						MaturityAnalysis ma = (MaturityAnalysis) nd;
						MaturityModelElement existing =
							ma.getExisting(false, r);
						// The new target is set before the previous one is discarded. Discarding
						// is skipped when the previous one is the same copy.
						ma.setTarget(meme);
						if (existing != null && existing != meme)
							discardElement(existing);
					}
				}
				else
				{
					ElementState state = new ElementState(s, null, null, project, ctxt);
					copyElements(q, dwd, false, state);
				}
			}
		}
		else if (1 == kt)
		{
			ArrayList<TransitNode> tnl = findArtifacts(s);
			// Exactly one transit node is required. Zero or several are reported together with
			// their count.
			if (tnl.size() == 1)
			{
				WorkItemTransition wit = (WorkItemTransition)
					q.getChildByName("EAWorkItemFormArtifactFormDiagram",
						(tnl.get(0)).getName());
				String id = (wit == null ? null : wit.getDiagramId());
				// A missing transition or an empty diagram id leaves the form unchanged and
				// reports nothing.
				if (id != null && id.length() > 0)
				{
					Diagram d2 = dh.getDiagram(id);
					if (d2 != null)
					{
						String def = dwd.getDefinition().getDefinitionType();
						Viewpoint vp = dwd.getDefinition().getViewpoint();
						Diagram nd = convertDiagram(d2, dwd, def, vp,
							new ElementLinkListener(s), ctxt);
						if (nd != null)
						{
							dwd.setDiagramId(nd.getId());
							nd.setParentNodeId(dwd.getId());
						}
					}
				}
			}
			else
			{
				reportError("Not yet support form to diagram with detail kind " +
					"\"" + kt + "\" with " + tnl.size() + " diagram(s)");
			}
		}
		else
		{
			reportError("Not yet support form to diagram with detail kind \"" +
				kt + "\"");
		}
	}

	/**
	  Returns the transit nodes among the meta model elements of the source.
 	  @param s The transform source.
	 */

	public static ArrayList<TransitNode> findArtifacts(TransformSource s)
	{
		ArrayList<TransitNode> tnl = new ArrayList<TransitNode>();
		ElementCollection mmes = s.getMetaModelElements(false);
		if (mmes != null && ! mmes.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : mmes.toMetaModelElementArray())
			{
				if (me instanceof TransitNode)
				{
					TransitNode tn = (TransitNode) me;
					tnl.add(tn);
				}
			}
		}
		return tnl;
	}

	public static ArrayList<MaturityModelElement> getMaturityChildren(Questionnaire t)
	{
		ArrayList<MaturityModelElement> al = new ArrayList<MaturityModelElement>();
		for (ModelElement2 me : t.toChildrenArray())
		{
			if (me instanceof MaturityModelElement)
			{
				MaturityModelElement meme = (MaturityModelElement) me;
				al.add(meme);
			}
		}
		return al;
	}


	/*
	  Applies the mapping's diagram-with-detail-to-diagram template.
	 */

	private static void applyDiagramTemplate(Revision s, Revision ts,
		DiagramNodeLink dwd, TransitNodeLink tdwd, TransitMapping tm,
		CopyContext ctxt)
	{
		tdwd.setNode((TransitNode) tm.getToDefinition());
		String dt = tm.getDiagramWithDetailToDiagramTemplate();
		// Only the PERT chart template is handled; every other value, null included, is reported.
		if ("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate".equals(dt))
		{
			PertChartBuilder.build(s, ts, dwd, tdwd, tm);
		}
		else
		{
			reportError(
				"Not yet support form to diagram with detail template " +
				"\"" + dt + "\"");
		}
	}

	public static void setProperty(Viewpoint vp, ModelElement2 e, String id,
		String value)
	{
		ModelValues.setValueDefault(e, vp, id, value);
	}

	public static String getProperty(Viewpoint vp, ModelElement2 e, String id)
	{
		ValueResult vr = ModelValues.getValueOrGeneric(e, vp, id, null);
		// A flagged value yields its nickname in place of its value.
		return (vr == null ? null : (vr.flagged ? vr.nickname : vr.value));
	}

	/**
	  Returns true if the element of the child element is of one of the form definition's
	  model types and the form's target is the child element's diagram.
 	  @param ce The child element to check.
	 */

	public static boolean isMainDiagram(ChildElement ce)
	{
		DiagramNodeLink dwd = getParentForm(ce);
		if (dwd != null)
		{
			DiagramNode ar = dwd.getDefinition();
			ModelElement2 me = ce.getElementRef();
			String[] stot = ar.getModelTypes();
			// Null model types never match, so the method returns false.
			if (stot != null &&
				Arrays.asList(stot).contains(me.getModelType()))
			{
				ElementBinding eb = dwd.getTarget(false);
				// True only when the form's target is the diagram that owns this child element.
				if (eb != null && eb.getElement() == ce.getOwnerDiagram())
					return true;
			}
		}
		return false;
	}

	/**
	  Return the form that is the root element of the supplied child element's diagram.
 	  @param ce The child element to return the parent for.
	 */

	public static DiagramNodeLink getParentForm(ChildElement ce)
	{
		DiagramNodeLink dwd = null;
		// Null when the child element or its element reference is null, or when the diagram root
		// is not a form.
		if (ce != null && ce.getElementRef() != null)
		{
			ModelElement2 me = ce.getOwnerDiagram().getRootElement(true);
			if (me instanceof DiagramNodeLink)
				dwd = (DiagramNodeLink) me;
		}
		return dwd;
	}

	/**
	  Returns the diagram of the link for a transit node, or of the form for a diagram node,
	  if the diagram's viewpoint is the node's viewpoint.
 	  @param e The element to search from.
 	  @param project The project session.
	 */

	public static ElementBinding findDiagramModel(ModelElement2 e, Project project)
	{
		if (e instanceof TransitNode)
		{
			TransitNode tn = (TransitNode) e;
			TransitNodeLink tdwd = findLinkForArtifact(tn);
			if (tdwd != null)
			{
				return loadDiagramModelOfType(tdwd.getDiagramNode(),
					tn.getViewpoint(),
					project);
			}
		}
		else if (e instanceof DiagramNode)
		{
			DiagramNode dn = (DiagramNode) e;
			DiagramNodeLink dwd = findFormForDefinition(dn);
			if (dwd != null)
			{
				return loadDiagramModelOfType(dwd.getDiagramId(),
					dn.getViewpoint(),
					project);
			}
		}
		else
		{
			reportError("Not yet support source definition \"" +
				e.getModelType() + "\"");
		}
		return null;
	}

	/**
	  Returns the transit node link whose node is the given node, else null.
	 */

	public static TransitNodeLink findLinkForArtifact(TransitNode tn)
	{
		ElementCollection tnlc = tn.getLinks().getLinkList(false);
		if (tnlc != null && ! tnlc.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : tnlc.toMetaModelElementArray())
			{
				if (me instanceof TransitNodeLink)
				{
					TransitNodeLink ln = (TransitNodeLink) me;
					if (ln.getNode() == tn)
						return ln;
				}
			}
		}
		return null;
	}

	/**
	  Find the form link to the definition, else return null.
 	  @param dn The searched for definition.
	 */

	public static DiagramNodeLink findFormForDefinition(DiagramNode dn)
	{
		ElementCollection tnlc = dn.getLinks().getLinkList(false);
		if (tnlc != null && ! tnlc.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : tnlc.toMetaModelElementArray())
			{
				if (me instanceof DiagramNodeLink)
				{
					DiagramNodeLink ln = (DiagramNodeLink) me;
					if (ln.getDefinition() == dn)
						return ln;
				}
			}
		}
		return null;
	}

	/**
	  Returns the diagram with the given id if its viewpoint is the given one, else null.
 	  @param diagramId the id of the candidate diagram
 	  @param vp The viewpoint that must be used to compare with the diagram viewpoint.
 	  @param project The user project session.
	 */

  	public static ElementBinding loadDiagramModelOfType(String diagramId,
  		Viewpoint vp, Project project)
  	{
		ModelRepository r = project.getModelRepository();
		DiagramHolder dh = project.getDiagramSet();
		// An empty or null id, or an id that matches no diagram, yields null.
		if (diagramId != null && diagramId.length() > 0)
		{
			Diagram d = dh.getDiagram(diagramId);
			if (d != null)
			{
				String vpid = d.getViewpointId();
				Viewpoint vp2 = (vpid != null && vpid.length() > 0) ?
					(Viewpoint) r.getElement(vpid) : null;
				// Viewpoints are compared by identity. A null vp matches only a diagram whose
				// viewpoint id is null or empty.
				if (vp == vp2)
					return new ElementBinding(d, vp);
			}
		}
		return null;
  	}

	/**
	  Returns the diagram with the given id together with the diagram's own viewpoint.
	 */

	public static ElementBinding loadDiagramModelById(String diagramId,
		Project project)
	{
		ModelRepository r = project.getModelRepository();
		DiagramHolder dh = project.getDiagramSet();
		if (diagramId != null && diagramId.length() > 0)
		{
			Diagram d = dh.getDiagram(diagramId);
			if (d != null)
			{
				String vpid = d.getViewpointId();
				Viewpoint vp = (vpid != null && vpid.length() > 0) ?
					(Viewpoint) r.getElement(vpid) : null;
				// The viewpoint is null when the diagram has no viewpoint id.
				return new ElementBinding(d, vp);
			}
		}
		return null;
	}

	protected static void registerDiagram(Diagram d2)
	{
		getProcessProvider().registerDiagram(d2);
	}

	protected static Object lookupObject(ArtifactDocument e)
	{
		return getProcessProvider().lookupObject(e);
	}

	protected static String formatName(Object obj, String type, String name,
		String mode)
	{
		return getProcessProvider().formatName(obj, type, name, mode);
	}

	/**
 		@param root The questionnaire that is the root of the form.
 		@param name The name to look up.
	*/

	protected static EAWorkItemFormArtifactValueModel 
		getNamedElement(Questionnaire root, String name)
	{
		return getProcessProvider().getNamedElement(root, name);
	}

	/**
 		@param root The questionnaire that is the root of the form.
		@param mapping The mapping of the artifact.
	*/

	protected static EAWorkItemFormArtifactValueModel 
		getElementForArtifact(Questionnaire root, TransitMapping mapping)
	{
		return getProcessProvider().getElementForArtifact(root, mapping);
	}

	protected static ModelElement2 createElement(Questionnaire owner, TransitMapping mapping,
		Integer skey, Project project, boolean inFlow)
	{
		return getProcessProvider().createElement(owner, mapping, skey, project, inFlow);
	}

	protected static ModelElement2 createRelatedElement(
		Questionnaire owner, ModelElement2 link, String name,
		String type, String mode, Project project)
	{
		return getProcessProvider().createRelatedElement(owner, link, name, type, mode, project);
	}

	/**
	  Convert the source diagram into a diagram of the target definition under the target element.<br />
	  When a diagram other than a chart diagram is converted into a chart diagram, the children of
	  its root element are copied under the target and null is returned.<br />
	  If the viewpoint is null then the result's viewpoint address is set to null.
 	  @param source The original diagram.
 	  @param target The element that receives the diagram as a sub diagram.
 	  @param targetDefinition The definition to use.
 	  @param viewpoint The viewpoint of the new diagram.
 	  @param liDst Notified of each copied element and its copy.
	  @param ctxt The context.
	 */

	public static Diagram convertDiagram(Diagram source,
  		ModelElement2 target, String targetDefinition, Viewpoint viewpoint,
  		LinkListener liDst, CopyContext ctxt)
	{
		Diagram r = null;
		if ("ArchitectureRoadmap".equals(source.getDiagramType()) &&
			"ArchitectureRoadmap".equals(targetDefinition))
		{
			DiagramHolder dh = source.getDiagramHolder();
			ArchitectureRoadmapDiagram ardg = (ArchitectureRoadmapDiagram) source;
			ArchitectureRoadmapDiagram ard = (ArchitectureRoadmapDiagram)
				createDiagram(dh, targetDefinition,
				ardg.getTemplateId(), true);
			// The source records the new diagram as its roadmap before the container tree is
			// copied.
			ardg.setRoadmap(ard);
			ArchitectureRoadmapContainer arc0 =
				ardg.findRoadmapContainer(false,
					ardg.getOwnerKey());
			if (arc0 != null)
			{
				CollectionContext cnt = new CollectionContext(
					ardg.getDiagramHolder().getSession(), ctxt);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					ArchitectureRoadmapContainer arc =
						(ArchitectureRoadmapContainer) copyElementTree(arc0,
							target, cnt);
					// The new diagram takes the address of the copied container, so it shows the
					// copy and not the original.
					ard.setAddress(arc.getAddress());
				}
				finally
				{
					Environment.setTracking(pt);
				}
				// The listener is called only for items that have a replacement, and only after
				// tracking is restored.
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 se = (ModelElement2) it.next();
					ModelElement2 te = cnt.getReplacement(se);
					if (te != null)
						liDst.onLink(null, se, null, te);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
			r = ard;
		}
		else if ("MigrationRoadmap".equals(source.getDiagramType()) &&
			"MigrationRoadmap".equals(targetDefinition))
		{
			DiagramHolder dh = source.getDiagramHolder();
			MigrationRoadmapDiagram ardg = (MigrationRoadmapDiagram) source;
			MigrationRoadmapDiagram ard = (MigrationRoadmapDiagram)
				createDiagram(dh, targetDefinition,
				ardg.getTemplateId(), true);
			ardg.setRoadmap(ard);
			RoadmapContainer arc0 =
				ardg.findRoadmapContainer(false, ardg.getOwnerKey());
			if (arc0 != null)
			{
				CollectionContext cnt = new CollectionContext(
					ardg.getDiagramHolder().getSession(), ctxt);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					RoadmapContainer arc = (RoadmapContainer) copyElementTree(arc0,
							target, cnt);
					ard.setAddress(arc.getAddress());
				}
				finally
				{
					Environment.setTracking(pt);
				}
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 se = (ModelElement2) it.next();
					ModelElement2 te = cnt.getReplacement(se);
					if (te != null)
						liDst.onLink(null, se, null, te);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
			r = ard;
		}
		else if ("ChartDiagram".equals(source.getDiagramType()) &&
			"ChartDiagram".equals(targetDefinition))
		{
			DiagramHolder dh = source.getDiagramHolder();
			ChartDiagram cdg = (ChartDiagram) source;
			ChartDiagram cd = (ChartDiagram) createDiagram(dh,
				targetDefinition, cdg.getTemplateId(), true);
			// Chart to chart creates the new diagram from the template only; no elements are
			// copied.
			cdg.setChartCopy(cd);
			r = cd;
		}
		else if (! "ChartDiagram".equals(source.getDiagramType()) &&
			"ChartDiagram".equals(targetDefinition))
		{
			//Copy the children of the source's root element under the target.
			ModelElement2 e2 = source.getRootElement(true);
			// In this branch r stays null, so the sub-diagram registration below is skipped and
			// null is returned.
			if (e2 != null)
			{
				CollectionContext cnt = new CollectionContext(
					source.getDiagramHolder().getSession(), ctxt);
				ModelElement2[] se = e2.toChildrenArray();
				if (se != null && se.length > 0)
				{
					boolean pt = Environment.isTracking();
					try
					{
						Environment.setTracking(false);
						for (ModelElement2 e : se)
						{
							copyElementTree(e, target, cnt);
						}
					}
					finally
					{
						Environment.setTracking(pt);
					}
				}
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 e0 = (ModelElement2) it.next();
					ModelElement2 e1 = cnt.getReplacement(e0);
					if (e1 != null)
						liDst.onLink(null, e0, null, e1);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
		}
		else
		{
			r = getProcessProvider().convertDiagram(source, target, liDst);
		}
		if (r != null)
		{
			r.setSubDiagramFlag(false);
			if (viewpoint != null)
				r.setViewpointAddress(viewpoint.getAddress());
			else
				r.setViewpointAddress(null);
			// The diagram is added only if the target does not already hold it, which prevents a
			// duplicate sub-diagram entry.
			Diagram[] ld = target.toSubDiagramArray();
			if (ld == null || !Arrays.asList(ld).contains(r))
				target.addSubDiagram(r);
		}
		return r;
	}

}
