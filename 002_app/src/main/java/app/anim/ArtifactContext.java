/*
 * Bundles what a form view needs: the project, the artifact being edited and its source element,
 * an optional viewpoint, a resolver for stored values, a style catalog, a diagram session and
 * variable settings. The three static factories build it from a questionnaire, a diagram part or a
 * revision. Each factory creates a fresh DiagramLayout and DiagramSession, linked both ways.
 * withModel derives a context for another diagram part but keeps the session and handlers. Only
 * fromQuestionnaire can carry an id collection; through the resolver, that collection limits which
 * artifacts may be added.
 */
package app.anim;

import java.awt.Container;
import java.util.Collection;

import app.diagram.DiagramPart;
import app.diagramview.DiagramLayout;
import app.diagramview.DiagramSession;
import app.project.Project;
import app.settings.VariableSettings;
import app.style.StyleSource;
import app.style.TableStyleCatalog;
import app.workitem.transit.DataTable;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.Viewpoint;

/**
 * Context of a form view, optionally with a set of artifact ids
 * for testing availability.
 */
public class ArtifactContext {
  public final Project model;
  public final ModelElement2 artifact;
  public final ModelElement2 sourceArtifact;
  /**
   * Set only by fromQuestionnaire, to the viewpoint of the questionnaire's owner; null in every
   * other context.
   */
  public final Viewpoint metaModelRoot;  
          
  /**
   * Null for contexts built from a diagram part, directly or through withModel.
   */
  public final FormArtifactResolver resolver;
  
  /**
   * Null means no availability test is made; only fromQuestionnaire passes a collection through.
   */
  private final Collection<String> ids;
  public final TableStyleCatalog editorContext;
  /**
   * Shared, not rebuilt, by contexts derived through withModel.
   */
  public final DiagramSession layoutManager;
  public final VariableSettings renderer;
    
  /**
   * Receives the actions passed to {@link #execute}.
   */
  private final ContextHolder handler;
  
  public final ExpandableListController viewHandler;
  
  /**
   * Private, so instances come only from the factories and withModel.
   */
  private ArtifactContext(Project model, ModelElement2 artifact, ModelElement2 sourceArtifact, 
      Viewpoint metaModelRoot, FormArtifactResolver resolver, Collection<String> ids, 
      TableStyleCatalog editorContext, DiagramSession layoutManager, VariableSettings renderer,
      ContextHolder handler, ExpandableListController viewHandler) {
    
    this.model = model;
    this.artifact = artifact;
    this.sourceArtifact = sourceArtifact;
    this.metaModelRoot = metaModelRoot;
    this.resolver = resolver;
    this.ids = ids;
    this.editorContext = editorContext;
    this.layoutManager = layoutManager;
    this.renderer = renderer;
    this.handler = handler;
    this.viewHandler = viewHandler;
  }
  
  /**
   * Hands both this context and the action to the holder, so the receiver knows which form the
   * action came from.
   */
  public void execute(ElementBinding action) {
    this.handler.set(this, action);
  }
  
  /**
   * Callers must check this before containsArtifact, which reads ids without a null test.
   */
  public boolean hasIds() {
    return (ids != null);
  }
  
  /**
   * Precondition: hasIds() is true. Matches by the artifact's id, so any element with the same id
   * counts as contained.
   */
  public boolean containsArtifact(ModelElement2 artifact) {
    return (ids.contains(artifact.getId()));
  }
    
  /**
   * The questionnaire itself becomes the artifact field, and the passed artifact becomes
   * sourceArtifact.
   */
  public static ArtifactContext fromQuestionnaire(Questionnaire q, ModelElement2 artifact, Collection<String> ids, 
      TableStyleCatalog editorContext, Container container, ContextHolder handler,
      ExpandableListController viewHandler) {
    
    Project model = q.getModelRepository().getProject();
    Viewpoint metaModelRoot = q.getOwner().getViewpoint();
    FormArtifactResolver resolver = new FormArtifactResolver(q);
    
    StyleSource styleSource = new StyleSource(editorContext);

    // The session is built on the layout and then set back on it; the layout has no session until
    // setSession runs.
    DiagramLayout layoutManager = new DiagramLayout(q.getModelRepository().getProject(), null, 1.0, styleSource, container);
    DiagramSession s = new DiagramSession(layoutManager, null);
    layoutManager.setSession(s);
    
    return new ArtifactContext(model, q, artifact, metaModelRoot, resolver, ids, 
        editorContext, s, VariableSettings.create(), handler, viewHandler);
  }
  
  public static ArtifactContext fromDiagramPart(DiagramPart diagramPart, 
      TableStyleCatalog editorContext, Container container, ContextHolder handler,
      ExpandableListController viewHandler) {
    
    Project model = diagramPart.getModelRepository().getProject();
    StyleSource styleSource = new StyleSource(editorContext);
    DiagramLayout layoutManager = new DiagramLayout(model, null, 1.0, styleSource, container);
    DiagramSession s = new DiagramSession(layoutManager, null);
    layoutManager.setSession(s);

    // The found table becomes the artifact field and the part's root element becomes
    // sourceArtifact; viewpoint, resolver and ids stay null.
    DataTable artifact = diagramPart.findPart(false, model.getProjectModel());
    ModelElement2 element = diagramPart.getRootElement();
    
    return new ArtifactContext(model, artifact, element, null, null, null, 
        editorContext, s, VariableSettings.create(), handler, viewHandler);
  }

  public static ArtifactContext fromRevision(Revision diagramFolder,
      TableStyleCatalog editorContext, Container container, ContextHolder handler,
      ExpandableListController viewHandler) {
    
    Project model = diagramFolder.getModelRepository().getProject();    
    // Same object under another name, so artifact and sourceArtifact both hold the revision.
    ModelElement2 artifact = diagramFolder;
    
    // Folder-mode resolver, rooted at the root step of the parent of the revision's work item.
    FormArtifactResolver resolver = new FormArtifactResolver(diagramFolder.getWorkItem().getParent().getRootStep(), diagramFolder);
    
    StyleSource styleSource = new StyleSource(editorContext);
    DiagramLayout layoutManager = new DiagramLayout(model, null, 1.0, styleSource, container);
    DiagramSession s = new DiagramSession(layoutManager, null);
    layoutManager.setSession(s);
    
    return new ArtifactContext(model, diagramFolder, artifact, null, resolver, null, 
        editorContext, s, VariableSettings.create(), handler, viewHandler);
  }
  
  /**
   * Keeps this context's catalog, session, settings and handlers but drops viewpoint, resolver and
   * ids, so hasIds() is false on the result. The project comes from diagramPart.getProject(), not
   * from its model repository.
   */
  public ArtifactContext withModel(DiagramPart diagramPart) {
    Project model = diagramPart.getProject();
    DataTable artifact = diagramPart.findPart(false, model.getProjectModel());
    ModelElement2 element = diagramPart.getRootElement();
    
    return new ArtifactContext(model, artifact, element, null, null, null, 
        editorContext, layoutManager, renderer, handler, viewHandler);
  }
}
