package app.elsatra;

import java.util.Comparator;

import app.diagram.DiagramElement2;
import app.workitem.transit.EAProcessStepModel;

/**
 * Orders a lane's process steps as their task shapes stand along the lane: left to right, then
 * top to bottom. A step whose task shape the registry does not hold comes after those it does.
 */
class ProcessStepOrder implements Comparator<EAProcessStepModel> {

    private final ArtifactRegistry registry;

    ProcessStepOrder(ArtifactRegistry registry) {
        this.registry = registry;
    }

    @Override
    public int compare(EAProcessStepModel p1, EAProcessStepModel p2) {
        DiagramElement2 s1 = p1.getTask() == null ? null : registry.getDiagramElements().get(p1.getTask());
        DiagramElement2 s2 = p2.getTask() == null ? null : registry.getDiagramElements().get(p2.getTask());
        if (s1 == null || s2 == null) {
            return Boolean.compare(s1 == null, s2 == null);
        }
        int d = Integer.compare(s1.getX(), s2.getX());
        return d != 0 ? d : Integer.compare(s1.getY(), s2.getY());
    }
}
