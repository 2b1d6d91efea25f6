package app.diagram;

import alvotor.metamodel.ModelContext;

/**
 * A breakdown structure diagram: it shows a model's elements as a tree, each element's children
 * joined to it by connectors, and lays out its shapes itself.
 */
public class ModelDiagram extends DiagramElement implements AutoLayoutDiagram, ContainerDiagram {

    public static final String DIAGRAM_TYPE_NAME = "BreakdownStructure";

    public ModelDiagram(ModelContext context) {
        super(context, DIAGRAM_TYPE_NAME);
    }

    /** The group of elements the diagram shows as its tree ("group", by address); null where it shows none. */
    public app.workitem.transit.ModelGroup getGroup(boolean create, app.workitem.transit.ModelRepository repository) {
        app.workitem.transit.ModelElement2 group = repository == null ? null : repository.findByAddress(getLink("group"));
        return group instanceof app.workitem.transit.ModelGroup ? (app.workitem.transit.ModelGroup) group : null;
    }
}
