package app.workitem.transit;

/**
 * The check points of a migration roadmap ("MigrationRoadmapCheckPoint" elements).
 */
public class CheckPointList extends ModelElementList2 {

    public CheckPointList(ElementCollection source) {
        super(source);
    }
}
