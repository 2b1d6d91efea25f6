package app.workitem.transit;

/**
 * The deliverable dependencies of a migration roadmap ("MigrationRoadmapDeliverableDependency" elements).
 */
public class DeliverableDependencyList extends ModelElementList2 {

    public DeliverableDependencyList(ElementCollection source) {
        super(source);
    }
}
