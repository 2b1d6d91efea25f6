package app.diagram;

import app.workitem.transit.Questionnaire;

/** The diagram of a form artifact (a questionnaire): the form diagram its diagram id names. */
public final class QuestionnaireDiagrams {

    private QuestionnaireDiagrams() {
    }

    /**
     * The form's diagram; with create, a new form diagram named after the form, kept under it and
     * recorded as its diagram, where it has none. Otherwise null.
     */
    public static Diagram getDiagram(DiagramHolder holder, Questionnaire form, boolean create) {
        String id = form.getDiagramId();
        Diagram existing = id == null || id.isEmpty() ? null : holder.findDiagram(id);
        if (existing != null || !create) {
            return existing;
        }
        Diagram diagram = holder.createDiagram(FormDiagram.DIAGRAM_TYPE_NAME, form.getName(), false, false);
        diagram.setFormArtifactId(form.getId());
        diagram.setArtifactDiagram(true);
        form.addSubDiagram(diagram);
        form.setDiagramId(diagram.getId());
        return diagram;
    }
}
