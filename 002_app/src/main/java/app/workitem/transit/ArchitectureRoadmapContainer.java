package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of an architecture roadmap diagram, whose elements are its children. Its properties
 * are those its descriptor declares, kept by DescribedElement.
 */
public class ArchitectureRoadmapContainer extends DescribedElement {

    public ArchitectureRoadmapContainer(ModelContext context) {
        super(context);
    }
}
