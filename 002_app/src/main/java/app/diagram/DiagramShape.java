package app.diagram;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RoadmapContainer;

/**
 * A diagram made as the view of a form artifact that shows roadmap models (a roadmap diagram):
 * the roadmaps it shows by index, and the index it shows now.
 */
public interface DiagramShape extends Diagram {

    /** The index of the roadmap the diagram shows now (0 its first). */
    int getIndex();

    /** The roadmap model the diagram shows at the index; with create, a new one where it has none. */
    RoadmapContainer getRoadmapContainer(boolean create, int index);

    /** The model the diagram's content is made under: its roadmap at its index. */
    ModelElement2 getQuestionnaire(boolean create, ModelRepository repository);
}
