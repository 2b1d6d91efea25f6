package app.elsatra;

import app.archive.ArchiveSupport;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.EAPhaseModel;

/**
 * Each helper adds one deliverable whose template path lies under elsatra/preliminary, then adds its
 * sections to the returned artifact one call at a time, in the order written. The element, phase
 * model and context are passed straight through to every call.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {
    
        
    private static void addProblemStatement(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // problem statement
        DocumentArtifact problemStatement = createDeliverable(architectureElement, eaPhaseModel, 
            "Problem Statement", "elsatra/preliminary/Problem Statement.docx", modelContext);
        // The only section reuses the deliverable's own name as its title.
        createDeliverableSection(problemStatement, "Problem Statement", modelContext);        
    }
    
    private static void addOrganizationalModel(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // organizational model for enterprise architecture
        DocumentArtifact orgModel = createDeliverable(architectureElement, eaPhaseModel, 
            "Organizational Model for Enterprise Architecture", "elsatra/preliminary/Organizational Model for Enterprise Architecture.docx", modelContext);
        createDeliverableSection(orgModel, "Scope of Organizations Impacted", modelContext);
        createDeliverableSection(orgModel, "Maturity Assessment", modelContext);
        createDeliverableSection(orgModel, "Roles and Responsibilities", modelContext);
        createDeliverableSection(orgModel, "Constraints", modelContext);
        createDeliverableSection(orgModel, "Budget Requirements", modelContext);
        createDeliverableSection(orgModel, "Governance and Support Strategy", modelContext);        
    }

    private static void addArchitecturePrinciples(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // architecture principles 
        DocumentArtifact architecturePrinciples = createDeliverable(architectureElement, eaPhaseModel, 
            "Architecture Principles", "elsatra/preliminary/Architecture Principles.docx", modelContext);
        createDeliverableSection(architecturePrinciples, "Summary of Principles", modelContext);
    }

    /**
     * The display name uses commas, but the template path joins the same words with " - ", so the
     * two strings differ and must be edited separately.
     */
    private static void addBusinessPrinciples(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // business principles, goals, drivers
        DocumentArtifact businessPrinciples = createDeliverable(architectureElement, eaPhaseModel, 
            "Business Principles, Goals, Drivers", "elsatra/preliminary/Business Principles - Goals - Drivers.docx", modelContext);
        createDeliverableSection(businessPrinciples, "Business Principles", modelContext);
        createDeliverableSection(businessPrinciples, "Business Goals", modelContext);
    }

    private static void addArchitectureRepository(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // architecture repository 
        DocumentArtifact architectureRepository = createDeliverable(architectureElement, eaPhaseModel, 
            "Architecture Repository", "elsatra/preliminary/Architecture Repository.docx", modelContext);
        createDeliverableSection(architectureRepository, "Purpose of this Document", modelContext);
        // This section shares its title with the deliverable; the two are separate literals, so
        // renaming one leaves the other unchanged.
        createDeliverableSection(architectureRepository, "Architecture Repository", modelContext);
        createDeliverableSection(architectureRepository, "Structure of Architecture Repository", modelContext);
    }

    private static void addRequestForArchitectureWork(ArchitectureElement architectureElement, EAPhaseModel eaPhaseModel, ModelContext modelContext) {
        
        // request for architecture work
        DocumentArtifact requestWork = createDeliverable(architectureElement, eaPhaseModel, 
            "Request for Architecture Work", "elsatra/preliminary/Request for Architecture Work.docx", modelContext);
        // The first section repeats the deliverable's name; the three headings after it follow in
        // this sequence.
        createDeliverableSection(requestWork, "Request for Architecture Work", modelContext);
        createDeliverableSection(requestWork, "Business Imperative", modelContext);
        createDeliverableSection(requestWork, "Key Constraints", modelContext);
        createDeliverableSection(requestWork, "Additional Information", modelContext);
    }
}
