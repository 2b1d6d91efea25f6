package app.elsatra;

import java.util.Comparator;

import app.diagram.DiagramElement2;
import app.workitem.transit.ConnectorRef;

/**
 * Orders a phase's lanes as their lane shapes stand on the phase diagram: top to bottom, then
 * left to right. A lane whose shape the registry does not hold comes after those it does.
 */
class ConnectorOrder implements Comparator<ConnectorRef> {

    private final ArtifactRegistry registry;

    ConnectorOrder(ArtifactRegistry registry) {
        this.registry = registry;
    }

    @Override
    public int compare(ConnectorRef l1, ConnectorRef l2) {
        DiagramElement2 s1 = l1.getProcessElement() == null ? null : registry.getDiagramElements().get(l1.getProcessElement());
        DiagramElement2 s2 = l2.getProcessElement() == null ? null : registry.getDiagramElements().get(l2.getProcessElement());
        if (s1 == null || s2 == null) {
            return Boolean.compare(s1 == null, s2 == null);
        }
        int d = Integer.compare(s1.getY(), s2.getY());
        return d != 0 ? d : Integer.compare(s1.getX(), s2.getX());
    }
}
