/*
 * Declares the operations the archive code calls on its host environment. They start, reset and
 * end a session, and find objects for documents and format display names. Other operations obtain
 * or create form value elements for a questionnaire and a transit mapping, and create related
 * elements attached to a project. Further operations convert diagrams and build edit parts for
 * process steps, run an action for a step, open diagrams or pages in a given OpenMode, attach
 * close listeners, and resolve model elements, presentations and architecture handles from
 * diagrams or UI components. No implementation is defined here, so the behaviour of each method
 * depends on the class that implements it.
 */
package app.archive;

import java.awt.Component;

import app.artifact.ArtifactSource;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.Presentable;
import app.id.ElementId;
import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Page;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.Viewpoint;

public interface ModelCopyHandler {
    void startSession();
    void resetState();
    Object lookupObject(ArtifactDocument doc);
    String formatName(Object obj, String prefix, String typeName, String suffix);
    EAWorkItemFormArtifactValueModel getNamedElement(Questionnaire elem, String label);
    EAWorkItemFormArtifactValueModel getElementForArtifact(Questionnaire elem, TransitMapping al);
    ModelElement2 createElement(Questionnaire elem, TransitMapping al, Integer dealIndexOfElement, Project attachTo, boolean parentPath);
    ModelElement2 createRelatedElement(Questionnaire source, ModelElement2 parent, String label, String artifactType, String customProcess, Project attachTo);
    Diagram convertDiagram(Diagram src, ModelElement2 modelElement, LinkListener handler);
    ArtifactSource getArtifactSource(ChartDiagram diagram);
    void registerDiagram(Diagram diag);
    /**
     * The four createEditPart overloads differ only in whether a questionnaire and ViewFlags are
     * supplied alongside the step.
     */
    Diagram createEditPart(EAProcessStepModel step, ModelElement2 parent);
    Diagram createEditPart(EAProcessStepModel step, ModelElement2 element, ViewFlags flags);
    Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 parent);
    Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, ViewFlags flags);
    boolean performAction(Component comp, EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, String env, Viewpoint transition, ViewFlags requirements, boolean verbose, boolean fromExceptionHandler, String extraCash);
    /**
     * Each openDialog overload pairs a diagram or a page with an id, a presentation and an open
     * mode, and two of them also take an extra string.
     */
    void openDialog(Diagram diagram, ElementId id, Presentable readOnly, OpenMode mode);
    void openDialog(Page page, ElementId id, Presentable readOnly, OpenMode mode);
    void openDialog(Diagram diagram, ElementId id, Presentable readOnly, String additionalP1, OpenMode openForModify);
    void openDialog(Page page, ElementId id, Presentable readOnly, String additionalP1, OpenMode openForModify);
    void attachListener(Diagram diagram, RevisionCloseMode mode);
    void attachListener(Page page, RevisionCloseMode mode);
    ModelElement2 getModelElement(Diagram diagram);
    Presentable getPresentation(Diagram diagram);
    void endSession();
    ArchitectureElement findHandle(Component comp, Project context);
    ArchitectureElement findSelectionHandle(Component comp, Project context);
    void handleReadOnly(Component c);
}
