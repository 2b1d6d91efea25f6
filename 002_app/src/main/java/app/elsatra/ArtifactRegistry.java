/*
 * Holds lookup state for one project and one model repository. It keeps three maps of lazily built
 * NameRegistry objects, keyed by process step, by phase and by document. It also keeps a map from
 * model elements to diagram elements and a current-module cursor that callers set and read.
 */
package app.elsatra;

import java.util.HashMap;

import app.diagram.DiagramElement2;
import app.project.Project;
import app.viewpoint.ModelRepository;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimerEventRef;

class ArtifactRegistry {

    final Project repository;

    private final ModelRepository workspace;

    private final HashMap<EAProcessStepModel, NameRegistry<TimerEventRef>> workItemHolders;

    private final HashMap<EAPhaseModel, NameRegistry<ArtifactDocument>> deliverableHolders;

    private final HashMap<ArtifactDocument, NameRegistry<Classifier>> sectionHolders;

    private final HashMap<ModelElement2, DiagramElement2> diagramElements;

    /**
     * Starts as null and stays null until setCurrentModule is called.
     */
    private DiagramElement currentModule;

    public ArtifactRegistry(Project repository, ModelRepository workspace) {
        this.repository = repository;
        this.workspace = workspace;
        this.workItemHolders = new HashMap<EAProcessStepModel, NameRegistry<TimerEventRef>>();
        this.deliverableHolders = new HashMap<EAPhaseModel, NameRegistry<ArtifactDocument>>();
        this.sectionHolders = new HashMap<ArtifactDocument, NameRegistry<Classifier>>();
        this.diagramElements = new HashMap<ModelElement2, DiagramElement2>();
    }

    public Project getRepository() {
        return this.repository;
    }

    public ModelRepository getWorkspace() {
        return this.workspace;
    }

    /**
     * Each of the three getters creates a registry on the first request for a key and stores it,
     * so later calls with the same key return the same instance. The prefixes passed to the
     * registries are "Work Item ", "Deliverable " and "Section ".
     */
    public NameRegistry<TimerEventRef> getWorkItemHolder(EAProcessStepModel step) {
        NameRegistry<TimerEventRef> registry = this.workItemHolders.get(step);
        if (registry == null) {
            registry = new NameRegistry<TimerEventRef>("Work Item ");
            this.workItemHolders.put(step, registry);
        } // end of if
        return registry;
    }

    public NameRegistry<ArtifactDocument> getDeliverableHolder(EAPhaseModel phase) {
        NameRegistry<ArtifactDocument> registry = this.deliverableHolders.get(phase);
        if (registry == null) {
            registry = new NameRegistry<ArtifactDocument>("Deliverable ");
            this.deliverableHolders.put(phase, registry);
        } // end of if
        return registry;
    }

    public NameRegistry<Classifier> getSectionHolder(ArtifactDocument document) {
        NameRegistry<Classifier> registry = this.sectionHolders.get(document);
        if (registry == null) {
            registry = new NameRegistry<Classifier>("Section ");
            this.sectionHolders.put(document, registry);
        } // end of if
        return registry;
    }

    /**
     * Returns the live map, not a copy, so callers add and read entries directly in this
     * registry's state.
     */
    public HashMap<ModelElement2, DiagramElement2> getDiagramElements() {
        return this.diagramElements;
    }

    public void setCurrentModule(DiagramElement module) {
        this.currentModule = module;
    }

    public DiagramElement getCurrentModule() {
        return this.currentModule;
    }

}
