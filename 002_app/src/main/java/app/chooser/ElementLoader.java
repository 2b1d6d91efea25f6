package app.chooser;

import java.awt.Component;
import java.util.ArrayList;

import app.archive.ViewFlags;
import app.archive.LinkListener;
import app.archive.ModelCopyHandler;
import app.archive.OpenMode;
import app.archive.RevisionCloseMode;
import app.activity.ArtifactListDialog;
import app.activity.ModelFileCache;
import app.chart.ChartCells;
import app.diagram.Catalog;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.diagram.LoadOptions;
import app.diagram.Presentable;
import app.id.ElementId;
import app.lock.ChangeLock;
import app.template.SampleTemplate;
import app.template.TemplateEntry;
import app.template.TemplateFile;
import app.template.TemplateItem;
import app.template.TemplateSection;
import app.template.TextItem;
import app.diagram.view.DiagramInternalFrame;
import app.deliverable.ProcessLauncher;
import app.project.Project;
import app.priromex.DiagramEditor;
import app.priromex.EditorWindow;
import app.priromex.ElementWindow;
import app.artifact.ArtifactSource;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Page;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.Viewpoint;

/**
 * Loads element for element retrieval by diagram-recognizer.
 *
 */
class ElementLoader implements ModelCopyHandler {

    final ProjectContext context;

    ElementLoader(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * The main window shows it is busy for the session; resetState below is its counterpart.
     */
    public void startSession() {

        // the workbench shows it is busy
        context.getView().setBusy(true);
    }

    public void resetState() {

        // the workbench is no longer busy
        context.getView().setBusy(false);
    }

    /**
     * The document's artifact file is loaded through the shared model file cache.
     */
    public Object lookupObject(ArtifactDocument document) {

        // load model
        return (ModelFileCache.loadModel(ArtifactDocument.getArtifactFile(document)));
    }

    /**
     * Walks the model's sections (categories, by path), their entries (groups, by id), and each
     * entry's instruction and sample (fields, by name) using exact, case-sensitive name matches.
     * Returns the text of the first text item in the first matching field. A null at any level
     * ends that branch. A match that has no text item lets the search go on to later nodes. A model
     * that is not a loaded template (TemplateFile), or no match at all, gives null. category,
     * group and name must not be null once the model has sections.
     */
    public String formatName(Object model, String category, String group, String name) {

        // validate
        if (model instanceof TemplateFile) {

            // access
            java.util.List<TemplateSection> categories = ((TemplateFile)model).sections;

            // loop to find viewpoint group
            if (categories != null) {
                for (TemplateSection category_node : categories) {

                    // check
                    if (category.equals(category_node.getPath())) {

                        // access
                        TemplateEntry[] groups = category_node.getEntries();

                        // validate
                        if (groups != null) {

                            // loop again
                            for (TemplateEntry group_node : groups) {

                                // check
                                if (group.equals(group_node.getId())) {

                                    // access
                                    SampleTemplate[] nodes = { group_node.getInstruction(), group_node.getSample() };

                                    // validate
                                    if (nodes != null) {

                                        // loop again
                                        for (SampleTemplate value_node : nodes) {

                                            // validate
                                            if (value_node != null) {

                                                // cast
                                                SampleTemplate field = value_node;

                                                // check
                                                if (name.equals(field.name)) {

                                                    // access
                                                    TemplateItem[] field_groups = field.getItems();

                                                    // validate
                                                    if (field_groups != null) {

                                                        // loop again
                                                        for (TemplateItem group_node2 : field_groups){

                                                            // validate
                                                            if (group_node2 instanceof TextItem) {

                                                                // cast
                                                                TextItem text = (TextItem) group_node2;

                                                                return (text.getText());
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

        return (null);
    }

    public EAWorkItemFormArtifactValueModel getNamedElement(Questionnaire questionnaire, String name) {

        // delegate
        return (ArtifactListDialog.getArtifactValue(questionnaire, name));
    }

    public EAWorkItemFormArtifactValueModel getElementForArtifact(Questionnaire questionnaire, TransitMapping mapping) {

        // delegate
        return (ArtifactListDialog.getArtifactValueFor(questionnaire, mapping));
    }

    public ModelElement2 createElement(Questionnaire questionnaire,
                                                TransitMapping mapping,
                                                Integer width,
                                                Project project,
                                                boolean preview) {
        // delegate
        return (ArtifactListDialog.getOrCreateArtifact(questionnaire,
                mapping, width, project, preview));
    }

    public ModelElement2 createRelatedElement(Questionnaire questionnaire, ModelElement2 artifact_element, String s, String s2, String s3, Project project) {

        // delegate
        return (ArtifactListDialog.addArtifact(questionnaire, artifact_element, s, s2, s3, project));
    }

    /**
     * The workbench shows it is busy while the diagram is opened fully and copied. The
     * element is then loaded as nested content of the editor, and the result of loadNested is
     * returned. Every window in instances is released in finally, whether the method returns a
     * diagram, returns null or throws. That list holds the diagram's own window and any nested
     * windows LoadCallback adds. Only windows added before this method returns are released here.
     */
    public Diagram convertDiagram(Diagram diagram, ModelElement2 element, LinkListener listener) {


        // create collection
        ArrayList<ElementWindow> instances = new ArrayList<>();

        // safely use objects
        try{

            // the workbench shows it is busy while the diagram is copied
            context.getView().setBusy(true);

            // load diagram
            ElementWindow window = lookupElement(diagram);

            // validate
            if (window == null) {

                // The list is still empty here, so the finally block has nothing to release.
                return null;
            } else {

                // store
                instances.add(window);
            }

            // validate
            if (window instanceof EditorWindow) {

                // access
                DiagramEditor desktop = ((EditorWindow)window).getEditor();

                // set
                return desktop.loadNested(
                        element,
                        null,
                        new LoadCallback(this, desktop, instances, listener));
                } else {

                // ignore
                return null;
            }
        } finally {
            context.getView().setBusy(false);

            // loop to close
            for (ElementWindow opened : instances){

                // close
                opened.release();
            }
        }
    }
    public ArtifactSource getArtifactSource(ChartDiagram diagram) {

        // delegate
        return (ChartCells.buildViewModel(diagram));
    }

    /**
     * Opens the diagram fully, fires opened and then shown on its editor, and releases the window.
     * A window without an editor is only released, and a null window makes this a no-op.
     */
    public void registerDiagram(Diagram diagram) {

        // access
        ElementWindow window = lookupElement(diagram);
        if (window instanceof EditorWindow) {

            // access
            DiagramEditor desktop = ((EditorWindow)window).getEditor();

            // fire events
            desktop.fireOpened();
            desktop.fireShown();
        }

        // close
        if (window != null) {
            window.release();
        }
    }

    /**
     * Opens the diagram with full loading requested. Callers in this package, LoadCallback
     * included, release the returned window when they are done.
     */
    final ElementWindow lookupElement(Diagram diagram) {
        // create options
        LoadOptions properties = new LoadOptions();

        // require full loading
        properties.setFullLoad(true);

        return (context.getEditorRuntime().getDiagramEditor().open(diagram,
                false, properties));
    }

    public Diagram createEditPart(EAProcessStepModel step, ModelElement2 element) {

        // delegate
        return (ArtifactListDialog.openDiagram(step, element));
    }

    public Diagram createEditPart(EAProcessStepModel step, ModelElement2 element, ViewFlags options) {

        // delegate
        return (ArtifactListDialog.openDiagramWithOptions(step, element, options));
    }

    public Diagram createEditPart(EAProcessStepModel step, Questionnaire form, ModelElement2 element) {

        // delegate
        return (ArtifactListDialog.openWorkItemDiagram(step, form, element));
    }

    public Diagram createEditPart(EAProcessStepModel step, Questionnaire form, ModelElement2 element, ViewFlags options) {

        // delegate
        return (ArtifactListDialog.openWorkItemDiagramWithOptions(step, form, element, options));
    }

    public boolean performAction(Component parent, EAProcessStepModel owner, Questionnaire questionnaire, ModelElement2 project_model_element_2, String text, Viewpoint viewpoint, ViewFlags options, boolean artifact_exported_to_extern_tool, boolean project_changed, String key) {

        // delegate
        return (ArtifactListDialog.openWorkItemArtifact(parent, owner, questionnaire, project_model_element_2, text, viewpoint, options, artifact_exported_to_extern_tool, project_changed, key));
    }

    /**
     * Loads the diagram positioned on the element and presentable; the presenter is then started
     * only for OpenForNewRevision.
     */
    public void openDialog(Diagram diagram, ElementId elementId, Presentable presentable, OpenMode mode) {

        // delegate and apply mode
        applyOpenMode(loadElement(diagram, elementId, presentable), mode);
    }

    /**
     * Nothing happens for an invalid page. The catalog config is set after the window is loaded
     * and before the open mode is applied. A configuration that does not resolve leaves the
     * catalog's current config in place.
     */
    public void openDialog(Page page, ElementId elementId, Presentable presentable, OpenMode mode) {

        // validate Page
        if (page != null) {

            // load element
            ElementWindow window = loadElement(page.getDiagram(), elementId, presentable);

            // check config is specified
            if (page.getDiagram() instanceof Catalog &&
                    page.getConfiguration() != null) {

                // access
                Catalog catalog = (Catalog) page.getDiagram();

                // resolve config
                ChangeLock config = ProfileResolver.resolveLock(catalog, page.getConfiguration());

                // check config was resolved
                if (config != null) {

                    // set config
                    catalog.setConfig(config);
                }
            }

            // delegate and apply mode
            applyOpenMode(window, mode);
        }
    }

    /**
     * Loads the element of the diagram.
     *
     * @param diagram the diagram to open
     * @param elementId the element id
     * @param presentable presentable
     * @return the internal frame
     */
    private ElementWindow loadElement(Diagram diagram, ElementId elementId,
                                             Presentable presentable) {

        // create options
        LoadOptions properties = new LoadOptions();

        // set element id
        properties.setElementId(elementId);

        // set presentable
        properties.setPresentable(presentable);

        // load diagram
        return (context.getEditorRuntime().getDiagramEditor().open(diagram,
                true,
                properties));
    }

    /**
     * Same as openDialog(Diagram, ElementId, Presentable, OpenMode), but the window is opened as the revision identified by
     * artifact_id.
     */
    public void openDialog(Diagram diagram, ElementId elementId, Presentable presentable, String artifact_id, OpenMode mode) {

        // delegate and apply mode
        applyOpenMode(loadElementForRevision(diagram, elementId, presentable, artifact_id), mode);
    }

    /**
     * Same steps as openDialog(Page, ElementId, Presentable, OpenMode), but the window comes from the revision identified by
     * artifact_id.
     */
    public void openDialog(Page page, ElementId elementId, Presentable presentable, String artifact_id, OpenMode mode) {

        // validate Page
        if (page != null) {

            // load element
            ElementWindow window = loadElementForRevision(page.getDiagram(), elementId, presentable, artifact_id);

            // check config is specified
            if (page.getDiagram() instanceof Catalog &&
                    page.getConfiguration() != null) {

                // access
                Catalog catalog = (Catalog) page.getDiagram();

                // resolve config
                ChangeLock config = ProfileResolver.resolveLock(catalog, page.getConfiguration());

                // check config was resolved
                if (config != null) {

                    // set config
                    catalog.setConfig(config);
                }
            }

            // delegate and apply mode
            applyOpenMode(window, mode);
        }
    }

    /**
     * Loads the element of the diagram.
     *
     * @param diagram the diagram to open
     * @param elementId the element id
     * @param presentable presentable
     * @param artifact_id the artifact id
     * @return the internal frame
     */
    private ElementWindow loadElementForRevision(Diagram diagram, ElementId elementId,
                                                        Presentable presentable, String artifact_id) {

        // create options
        LoadOptions properties = new LoadOptions();

        // set element id
        properties.setElementId(elementId);

        // set presentable
        properties.setPresentable(presentable);

        // load diagram
        return (context.getEditorRuntime().getDiagramEditor().openRevision(diagram,
                true,
                false,
                artifact_id,
                properties));
    }

    /**
     * Applies the given open mode.
     *
     * @param app_element the app element
     * @param mode the open mode
     */
    private void applyOpenMode(ElementWindow app_element, OpenMode mode) {

        // check open mode
        if (OpenMode.OpenForNewRevision == mode) {

            // validate
            if (app_element instanceof DiagramInternalFrame) {

                // cast
                ((DiagramInternalFrame) app_element).startPresenter();
            }

        }
    }

    /**
     * The open window is looked up before anything is closed; the holder closes the diagram (the
     * workbench's diagram windows all stand on the main window's desktop). For
     * CloseForNewRevision, the presenter is stopped on the window found at the start.
     */
    public void attachListener(Diagram diagram, RevisionCloseMode mode) {

        // load element
        ElementWindow window = (ElementWindow) context.getEditorRuntime().getDiagramEditor().findEditor(diagram);

        // access
        DiagramHolder data_container = diagram.getDiagramHolder();

        // close window
        data_container.closeDiagram(diagram);

        // disable open revision mode
        if (RevisionCloseMode.CloseForNewRevision == mode) {

            // validate
            if (window instanceof DiagramInternalFrame) {

                // cast
                ((DiagramInternalFrame) window).stopPresenter();
            }
        }
    }

    public void attachListener(Page page, RevisionCloseMode mode) {

        // delegate
        attachListener(page.getDiagram(),
                mode);
    }

    /**
     * Resolves the element id stored in the open window's load options against the owning
     * project's model. A null at any step gives null: diagram, window, id, holder, project or
     * model.
     */
    public ModelElement2 getModelElement(Diagram diagram) {

        // check
        if (diagram != null) {

            // access plugin and model element index
            ElementWindow opened = (ElementWindow) context.getEditorRuntime().getDiagramEditor().findEditor(diagram);

            // check
            if (opened != null) {

                // access
                ElementId elementId = LoadOptions.readElementId(opened.getProperties());

                // check
                if (elementId != null) {

                    // access
                    DiagramHolder data = diagram.getDiagramHolder();

                    // access
                    if (data != null) {

                        // access
                        Project project2 = data.getOwnerProject();

                        // check index
                        if (project2 != null) {

                            // access
                            ModelRepository node = project2.getProjectModel();

                            // check index
                            if (node != null) {

                                // delegate
                                return (node.findElement(elementId.getId()));
                            }
                        }
                    }
                }
            }
        }

        return (null);
    }

    /**
     * Returns the presentable stored in the open window's load options, or null when the diagram
     * is null or not open.
     */
    public Presentable getPresentation(Diagram diagram) {

        // check
        if (diagram != null) {

            // load element
            ElementWindow opened = (ElementWindow) context.getEditorRuntime().getDiagramEditor().findEditor(diagram);
            if (opened != null) {
                return (LoadOptions.readPresentable(opened.getProperties()));
            }
        }

        return (null);
    }

    public void endSession() {

        // show the project's process maps
        context.showProcessMaps();
    }

    /**
     * Each chooser call gets a new callback bound to this loader; findSelectionHandle below does
     * the same.
     */
    public ArchitectureElement findHandle(Component parent, Project project) {

        // delegate
        return (ProcessLauncher.runElsatraAdm(parent, project, new PrimaryChooserCallback(this)));
    }

    public ArchitectureElement findSelectionHandle(Component parent, Project project) {

        // delegate
        return (ProcessLauncher.runProjectManagement(parent, project, new SecondaryChooserCallback(this)));
    }

    public void handleReadOnly(Component parent) {

        // tell the user the work items cannot be changed
        app.box.Dialogs.showMessage(parent, app.i18n.Messages.translate("The work items of this project are read-only."));
    }


}
