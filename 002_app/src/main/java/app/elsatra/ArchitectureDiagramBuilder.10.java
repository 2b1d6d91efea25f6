package app.elsatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.archive.ArchiveSupport;
import app.archive.ParamRef;
import app.archive.PairedRef;
import app.archive.TypedName;
import app.archive.EndpointPair;
import app.archive.FieldRenderer;
import app.archive.ModelLookup;
import app.artifact.DiagramArtifactAction;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.ShapeLabel;
import app.logging.Logger;
import app.model.ItemModel;
import app.project.Project;
import app.viewpoint.ViewpointCatalog;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.ViewpointDefinition;
import app.viewpoint.ViewpointRepository;
import app.viewpoint.Stakeholder;
import app.viewpoint.ElementType;
import app.viewpoint.RelationType;
import app.workitem.transit.AspectList;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ConnectableElement;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelRelationshipContainer;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProcessPhase;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;

public class ArchitectureDiagramBuilder extends ArchiveSupport
  implements ContentProvider
{
  /**
   * Outgoing index from source ParamRef to a map of target ParamRef to link. Lookups build a fresh
   * ParamRef, so a match depends on ParamRef equality and hashing, not on identity.
   */
  private static final HashMap<ParamRef, HashMap<ParamRef, PairedRef>> outgoingLinks = new HashMap();

  /**
   * Mirror of outgoingLinks keyed target first, then source. addLink stores the same PairedRef
   * instance in both maps.
   */
  private static final HashMap<ParamRef, HashMap<ParamRef, PairedRef>> incomingLinks = new HashMap();
  /**
   * Every registered link in registration order. A repeated (from, to) pair replaces the entry in
   * both maps but is appended here again.
   */
  static final ArrayList<PairedRef> links = new ArrayList();

  /**
   * The three links below share one target, so incomingLinks holds three entries for it while each
   * source has a single outgoing entry.
   */
  static
  {
    addLink(new ParamRef("PA", "L1", "A2", "S1"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Project Request and Background", "Statement of Architecture Work");
    addLink(new ParamRef("PA", "L1", "A2", "S2"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Project Description and Scope", "Statement of Architecture Work");
    addLink(new ParamRef("PA", "L1", "A2", "S3"), new ParamRef("PA", "L5", "A1", "S1"), "Statement of Architecture Work - Solution", "Statement of Architecture Work");
  }

  private static void addLink(ParamRef fromPhase, ParamRef toPhase, String linkName, String qType)
  {
    PairedRef link = new PairedRef(fromPhase, toPhase, linkName, qType);

    // This local shadows the static field, which is why the final add names the field through the
    // class.
    HashMap links = (HashMap)outgoingLinks.get(fromPhase);
    if (links == null) {
      links = new HashMap();
      outgoingLinks.put(fromPhase, links);
    }
    links.put(toPhase, link);

    links = (HashMap)incomingLinks.get(toPhase);
    if (links == null) {
      links = new HashMap();
      incomingLinks.put(toPhase, links);
    }
    links.put(fromPhase, link);

    ArchitectureDiagramBuilder.links.add(link);
  }

  /**
   * Returns null, not an empty array, when no link targets the work item of the questionnaire's
   * revision.
   */
  public static PairedRef[] getIncomingLinks(Questionnaire q)
  {
    String uid = q.getRevision().getWorkItem().getId();
    PairedRef[] result = null;
    HashMap links = (HashMap)incomingLinks.get(new ParamRef(uid));
    if (links != null) {
      ArrayList list = new ArrayList(links.values());
      // The list is a copy of the map values, so sorting it leaves the index untouched.
      Collections.sort(list, new IncomingLinkOrder());
      result = (PairedRef[])list.toArray(new PairedRef[list.size()]);
    }
    return result;
  }

  public static PairedRef[] getOutgoingLinks(Questionnaire q)
  {
    String uid = q.getRevision().getWorkItem().getId();
    PairedRef[] result = null;
    HashMap links = (HashMap)outgoingLinks.get(new ParamRef(uid));
    if (links != null) {
      ArrayList list = new ArrayList(links.values());
      Collections.sort(list, new OutgoingLinkOrder());
      result = (PairedRef[])list.toArray(new PairedRef[list.size()]);
    }
    return result;
  }

  /**
   * Follows the link from ufrom's work item to uto's. The link's second name selects a definition
   * in uto and its first name becomes the label. Returns null when there is no link, no
   * definitions, or no matching TransitionTarget.
   */
  public static TypedName diffRevisions(Revision ufrom, Revision uto)
  {
    TypedName revisionRef = null;

    TransitionTarget protoanswer = null;
    String protoLabel = null;

    String fromQid = ufrom.getWorkItem().getId();

    HashMap links = (HashMap)outgoingLinks.get(new ParamRef(fromQid));
    if (links != null) {
      PairedRef pquery = (PairedRef)links.get(new ParamRef(uto.getWorkItem().getId()));
      if (pquery != null) {
        protoLabel = pquery.getFirstName();
        String protoQname = pquery.getSecondName();

        ElementCollection defns = uto.getDefinitions(false);
        if ((defns != null) && (!defns.isMetaModelElementEmpty())) {
          ModelElement2[] defnlist = defns.toMetaModelElementArray();
          for (ModelElement2 defn : defnlist) {
            // The name alone is not enough. The first definition that has this name and is also a
            // TransitionTarget wins, and same-named definitions of other types are skipped.
            if ((protoQname.equals(defn.getName())) && ((defn instanceof TransitionTarget))) {
              protoanswer = (TransitionTarget)defn;
              break;
            }
          }
        }
      }
    }
    if ((protoanswer != null) && (protoLabel != null)) {
      revisionRef = new TypedName(protoanswer, protoLabel);
    }
    return revisionRef;
  }

  /**
   * Always returns a new, empty list.
   */
  public static ArrayList<FieldRenderer> getProcessProvider()
  {
    return new ArrayList();
  }

  /**
   * Builds a fresh handler list on every call. Each EndpointPair joins a source ref and field path
   * to a target ref and field path. One endpoint can feed several handlers, for example A4.S2.W1
   * is the target of one entry and the source of two others.
   */
  public static ArrayList<ModelLookup> isArchiveMode()
  {
    ArrayList results = new ArrayList();

    results.add(new BaseTransformer(new EndpointPair(new ParamRef("PE", "L1", "E4", "S1"), "E4.S1.W1", new ParamRef("PE", "L1", "E4", "S2"), "E4.S2.W1")));

    results.add(new SingleTransitionSync(new EndpointPair(new ParamRef("PE", "L1", "E4", "S2"), "E4.S2.W1", new ParamRef("PE", "L1", "E4", "S3"), "E4.S3.W1")));

    results.add(new TransitionStatesSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1")));

    results.add(new TransitionDetailSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1")));

    results.add(new TransitionDiagramSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S2"), "A3.S2.W1")));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S2"), "A4.S2.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A1", "S1"), "A1.S1.W1"), "Architecture States", "Architecture States"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P03", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Business Architecture (Supplementary)", "Baseline Business Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P03", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Business Architecture (Supplementary)", "Target Business Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Data Architecture (Supplementary)", "Baseline Data Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Data Architecture (Supplementary)", "Target Data Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Application Architecture (Supplementary)", "Baseline Application Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P04", "L1", "A5", "S1"), "A5.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Application Architecture (Supplementary)", "Target Application Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P05", "L1", "A2", "S1"), "A2.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Baseline Technology Architecture (Supplementary)", "Baseline Technology Architecture (Supplementary)"));

    results.add(new ArtifactListGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P05", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L4", "A1", "S1"), "A1.S1.W1"), "Target Technology Architecture (Supplementary)", "Target Technology Architecture (Supplementary)"));

    // This entry and the next both write the same target, A4.S3.W1, from different sources.
    results.add(new NamedArtifactGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S3"), "A4.S3.W1"), "Work Package Details", "Transition Timeline"));
    results.add(new NamedDiagramGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S3"), "A4.S3.W1"), "Transition Architectures", "Transition Timeline"));

    results.add(new NamedArtifactGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S3"), "A2.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S3"), "A3.S3.W1"), "Work Package Details", "Transition Timeline"));
    results.add(new NamedDiagramGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A3", "S3"), "A3.S3.W1"), "Transition Architectures", "Transition Timeline"));

    results.add(new WorkPackageDetailsGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A4", "S1"), "A4.S1.W1")));

    results.add(new ImpactedUnitsGenerator(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P01", "L1", "A1", "S1"), "A1.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P01", "L1", "A1", "S2"), "A1.S2.W1")));

    results.add(new WorkPackageSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S1"), "A3.S1.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S1"), "A2.S1.W1")));

    results.add(new WorkPackageDetailsSync(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P06", "L1", "A3", "S3"), "A3.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S1"), "A2.S1.W1")));

    results.add(new DiagramArtifactAction(new EndpointPair(new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A2", "S3"), "A2.S3.W1", new ParamRef("VsU96FqGAqAKaicV-P07", "L2", "A4", "S1"), "A4.S1.W1"), "Work Package Details", "Work Package Dependencies"));

    return results;
  }

  /**
   * The shape is created before the model child and then bound to it. Registering the pair in the
   * context's shape map lets later steps find the shape from the model element.
   */
  private static ModelElementBase createElement(String elementType, String metaType, String name, Diagram parentDiagram, ModelElement2 parent, ModelContext ctx)
  {
    ModelElementBase retval = new ModelElementBase();
    retval.repository = ((ChildElement)parentDiagram.createShape(elementType));
    retval.element = parent.createChild(metaType, name);
    retval.repository.setModelElement(retval.element);
    ctx.getShapeMap().put(retval.element, retval.repository);
    return retval;
  }

  /**
   * The relationship element is created on the project model and filed under
   * relationships/<metaType>. Both containers are created on first use.
   */
  private static ModelElementPair createRelationship(String elementType, String metaType, String name, Diagram parentDiagram, Project project)
  {
    ModelRepository pm = project.getProjectModel();
    ModelElementPair retval = new ModelElementPair();
    retval.element = ((DeployedObject)parentDiagram.createShape(elementType));

    retval.parentElement = pm.createRelationshipElement(metaType, name);

    ModelRelationshipContainer rocs1 = (ModelRelationshipContainer)pm.findChild("ModelRelationshipContainer", "relationships");
    if (rocs1 == null) {
      rocs1 = (ModelRelationshipContainer)pm.addChildElement("ModelRelationshipContainer", "relationships", true);
    }
    ModelRelationshipContainer roc = (ModelRelationshipContainer)rocs1.getChildByName("ModelRelationshipContainer", metaType);
    if (roc == null) {
      roc = (ModelRelationshipContainer)rocs1.createChild("ModelRelationshipContainer", metaType);
    }
    // Message and InteractionLifeLineLink elements are never added to a relationship container.
    boolean simple = ("Message".equals(metaType)) || ("InteractionLifeLineLink".equals(metaType));
    if (!simple) {
      // Batch mode is forced on only for the add and is restored to its previous value in finally,
      // even if addChild throws, so a caller already in batch mode stays in it.
      boolean oipv = ItemModel.isBatchMode();
      ItemModel.setBatchMode(true);
      try {
        roc.addChild(retval.parentElement);
      } finally {
        ItemModel.setBatchMode(oipv);
      }
    }
    retval.element.setModelElement(retval.parentElement);
    return retval;
  }

  /**
   * Nests both the shape and the model element, keeping the diagram and model hierarchies in step.
   */
  private static void connect(ModelElementBase from, ModelElementBase to)
  {
    from.repository.addChildShape(to.repository);

    from.element.addChild(to.element);
  }

  /**
   * The casts require the relationship element to be a SimpleRelationshipModel and both model
   * elements to be ConnectableElements; anything else throws ClassCastException.
   */
  private static void connectEnds(ModelElementPair ep, ModelElementBase from, ModelElementBase to)
  {
    DeployedObject df = ep.element;
    ModelElement2 df2 = ep.parentElement;
    df.setSource(from.repository);
    df.setTarget(to.repository);

    ((SimpleRelationshipModel)df2).setSource((ConnectableElement)from.element);
    ((SimpleRelationshipModel)df2).setTarget((ConnectableElement)to.element);
  }

  /**
   * Points are relative to (a1, b1). With a1 = 100 and b1 = 40, a point (5, 10) is added at (105,
   * 50). count is passed on as the connector type.
   */
  private static void setPoints(ModelElementPair ep, int count, int a1, int b1, int a2, int b2, Point[] pp)
  {
    DeployedObject df = ep.element;
    df.setConnectorType(count);
    df.setBounds(a1, b1, a2, b2);
    for (Point p : pp)
      df.addPoint(p.x + a1, p.y + b1);
  }

  /**
   * start is the dash phase. BasicStroke throws IllegalArgumentException for a negative width, a
   * mitre limit below 1, a negative phase, or a dash array with a negative entry or all zeros.
   */
  private static void setDashStroke(ModelElementPair ep, float width, int cap, int join, float mitre, float[] dashes, float start)
  {
    DeployedObject df = ep.element;
    df.getLineStyle().setStroke(new BasicStroke(width, cap, join, mitre, dashes, start));
  }

  /**
   * Color components must lie in 0..255, otherwise the Color constructor throws
   * IllegalArgumentException. The same holds for setColor, setBorder and setStrokeStyle.
   */
  private static void setLineColor2(ModelElementPair ep, int r, int g, int b)
  {
    DeployedObject df = ep.element;
    df.getLineStyle().setColor(new Color(r, g, b));
  }

  private static void setBounds4(ModelElementPair ep, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    DeployedObject df = ep.element;
    setBounds(df.getLabel(), left, top, right, bottom, arc0, arc1);
  }

  private static void setBounds2(ModelElementBase edr, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    setBounds(edr.repository.getLabel(), left, top, right, bottom, arc0, arc1);
  }

  /**
   * Sets the label bounds plus its corner arc width and height.
   */
  private static void setBounds(ShapeLabel label, int left, int top, int right, int bottom, int arc0, int arc1)
  {
    label.setBounds(left, top, right, bottom);
    label.setArcWidth(arc0);
    label.setArcHeight(arc1);
  }

  private static void setBounds3(ModelElementBase edr, int left, int top, int right, int bottom, int ff)
  {
    edr.repository.setBounds(left, top, right, bottom);
    edr.repository.setFlags(ff);
  }

  private static void setStyleIndex(ModelElementBase edr, int si)
  {
    edr.repository.setStyleIndex(si);
  }

  private static void setColor(ModelElementBase edr, int r, int g, int b)
  {
    edr.repository.getFill().setColor(new Color(r, g, b));
  }

  private static void setBorder(ModelElementBase edr, int r, int g, int b, int lw, int bs)
  {
    edr.repository.getBorder().setColor(new Color(r, g, b));
    edr.repository.getBorder().setWidth(lw);
    edr.repository.getBorder().setStyle(bs);
  }

  private static void setStrokeStyle(ModelElementBase edr, float w, int r, int g, int b, int bs)
  {
    edr.repository.getLineStyle().setWidth(w);
    edr.repository.getLineStyle().setColor(new Color(r, g, b));
    edr.repository.getLineStyle().setStyle(bs);
  }

  /**
   * Sorts the phases by ElsatraPhaseTable order and recurses into each phase. The sort works on a
   * copy, and the new order only takes effect through reorderMetaModelElements.
   */
  private static void reorderElements(ArchitectureElement epi, ModelContext ctx)
  {
    FormIndex elements = epi.getPhases(false);
    ArrayList list = new ArrayList(Arrays.asList(elements.getElements()));
    ElsatraPhaseTable phaseTable = new ElsatraPhaseTable();
    Collections.sort(list, new PhaseOrder(phaseTable));
    ElementCollection elements2 = new ModelElementList();
    // Children are reordered inside this loop, before the phase order itself is committed below.
    for (ProcessPhase next : (ArrayList<ProcessPhase>)list) {
      elements2.addMetaModelElement(next);

      reorderChildren(next, ctx);
    }
    elements.reorderMetaModelElements(elements2);
  }

  /**
   * A phase without aspects is left as it is.
   */
  private static void reorderChildren(ProcessPhase element, ModelContext ctx)
  {
    AspectList aspects = element.getAspects(false);
    if (aspects != null) {
      ConnectorRef[] array = aspects.getElements();
      ArrayList list = new ArrayList(Arrays.asList(array));
      Collections.sort(list, new ConnectorOrder(ctx));
      ElementCollection elements2 = new ModelElementList();
      for (ConnectorRef next : (ArrayList<ConnectorRef>)list) {
        elements2.addMetaModelElement(next);

        reorderSubChildren(next, ctx);
      }
      aspects.reorderMetaModelElements(elements2);
    }
  }

  /**
   * Sorts a connector's activities with ProcessStepOrder and writes the order back.
   */
  private static void reorderSubChildren(ConnectorRef element, ModelContext ctx)
  {
    ActivityList facets = element.getActivities(false);

    EAProcessStepModel[] array = facets.getElements();
    ArrayList list = new ArrayList(Arrays.asList(array));
    Collections.sort(list, new ProcessStepOrder(ctx));

    ElementCollection elements2 = new ModelElementList();
    for (EAProcessStepModel next : (ArrayList<EAProcessStepModel>)list) {
      elements2.addMetaModelElement(next);
    }
    facets.reorderMetaModelElements(elements2);
  }

  /**
   * Makes sure the process viewpoint, the architecture viewpoint and each phase's viewpoint exist,
   * in that order. A name repeated across phases finds the viewpoint added by an earlier call.
   */
  private static void applyViewpoints(ArchitectureElement epi, ModelContext ctx)
  {
    Project project = ctx.getProject();

    String viewpoint0 = epi.getProcessViewpointName();
    Viewpoint processViewpoint = getOrCreateViewpoint(viewpoint0, null, project);
    loadArchitectureElement(processViewpoint.getProject());

    String viewpoint1 = epi.getArchitectureViewpointName();
    Viewpoint architectureViewpoint = getOrCreateViewpoint(viewpoint1, null, project);
    loadArchitectureElement(architectureViewpoint.getProject());

    FormIndex elements = epi.getPhases(false);
    ProcessPhase[] elementList = elements.getElements();
    for (ProcessPhase element : elementList) {
      String viewpointName = element.getViewpointName();
      Viewpoint viewpoint = getOrCreateViewpoint(viewpointName, null, project);
      loadArchitectureElement(viewpoint.getProject());
    }
  }

  // Looks the viewpoint up in the repository; if absent, moves it over from the built-in
  // catalog together with its stakeholders, or else creates an empty one.
  private static Viewpoint getOrCreateViewpoint(String viewpointName, ViewpointRepository repository, Project project)
  {
    Viewpoint uviewpoint = null;

    // Exact, case-sensitive name match; the first matching definition wins.
    Iterator viewpoints = repository.getViewpoints(true);
    while (viewpoints.hasNext()) {
      ViewpointDefinition viewpoint_opt = (ViewpointDefinition)viewpoints.next();
      String ename = viewpoint_opt.getName();
      if (viewpointName.equals(ename)) {
        uviewpoint = viewpoint_opt.getViewpoint();
        break;
      }
    }
    if (uviewpoint == null) {
      // The catalog is rebuilt on every miss, and the found definition is moved out of this
      // throwaway copy into the repository.
      ViewpointRepository repository2 = new ViewpointCatalog().buildElsatraViewpointSet(true);
      viewpoints = repository2.getViewpoints(true);
      while (viewpoints.hasNext()) {
        ViewpointDefinition viewpoint_opt = (ViewpointDefinition)viewpoints.next();
        String ename = viewpoint_opt.getName();
        if (viewpointName.equals(ename)) {
          Iterator stakeholders = viewpoint_opt.getStakeholders(true);
          while (stakeholders.hasNext()) {
            Stakeholder stakeholder2 = (Stakeholder)stakeholders.next();
            boolean matched = false;
            // Stakeholders are matched by name, so a catalog stakeholder whose name already exists
            // is swapped for the repository's instance instead of being added twice.
            Iterator stakeholders2d = repository.getStakeholders(true);
            while (stakeholders2d.hasNext()) {
              Stakeholder stakeholder3 = (Stakeholder)stakeholders2d.next();
              String name_opt = stakeholder2.getName();
              String name3 = stakeholder3.getName();
              if (!name_opt.equals(name3)) {
                continue;
              }
              // reuse the stakeholder already present in the repository
              matched = true;
              viewpoint_opt.removeStakeholder(stakeholder2);
              stakeholder2.removeViewpoint(viewpoint_opt);
              viewpoint_opt.addStakeholder(stakeholder3);
              stakeholder3.addViewpoint(viewpoint_opt);
              break;
            }

            if (!matched)
            {
              // An unmatched stakeholder is first detached from every other catalog viewpoint, so
              // after the move it is linked only to this viewpoint. It is then moved into the
              // repository and project.
              Iterator viewpoints2 = stakeholder2.getViewpoints(true);
              while (viewpoints2.hasNext()) {
                ViewpointDefinition viewpoint2 = (ViewpointDefinition)viewpoints2.next();
                viewpoint2.removeStakeholder(stakeholder2);
                stakeholder2.removeViewpoint(viewpoint2);
              }
              viewpoint_opt.addStakeholder(stakeholder2);
              stakeholder2.addViewpoint(viewpoint_opt);
              repository2.removeStakeholder(stakeholder2);
              stakeholder2.setRepository(repository);
              repository.addStakeholder(stakeholder2);
              stakeholder2.setProject(project);
              repository.fireStakeholdersChanged();
            }
          }
          // The viewpoint itself moves only after all its stakeholders are resolved against the
          // repository.
          repository2.removeViewpoint(viewpoint_opt);
          viewpoint_opt.setRepository(repository);
          repository.addViewpoint(viewpoint_opt);
          viewpoint_opt.setProject(project);
          // Element types, relation types and attributes are re-homed to the project before the
          // update calls below run.
          Iterator e2 = viewpoint_opt.getElementTypes(false);
          while (e2.hasNext()) {
            ElementType element = (ElementType)e2.next();
            element.setProject(project);
          }
          e2 = viewpoint_opt.getRelationTypes(false);
          while (e2.hasNext()) {
            RelationType relation = (RelationType)e2.next();
            relation.setProject(project);
          }
          e2 = viewpoint_opt.getAttributes(false);
          while (e2.hasNext()) {
            ViewpointAttribute attribute = (ViewpointAttribute)e2.next();
            attribute.setProject(project);
          }

          uviewpoint = viewpoint_opt.getViewpoint();
          viewpoint_opt.updateElementTypes();
          viewpoint_opt.updateRelationTypes();
          viewpoint_opt.updateAttributes();
          viewpoint_opt.updateStakeholders();

          // One change event is fired per imported viewpoint; stakeholder events fire once per
          // moved stakeholder.
          repository.fireViewpointsChanged();
          break;
        }
      }
    }

    // When neither the repository nor the catalog has the name, an empty definition with that name
    // is logged and added, so this method never returns null.
    if (uviewpoint == null) {
      Logger.log("[Enterprise Process] missing viewpoint \"" + viewpointName + "\"");
      ViewpointDefinition base = new ViewpointDefinition(null);
      base.setName(viewpointName);
      base.setProject(project);
      uviewpoint = base.getViewpoint();
      repository.addViewpoint(base);
      repository.fireViewpointsChanged();
    }
    return uviewpoint;
  }
}
