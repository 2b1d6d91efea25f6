package app.workitem.transit;

/**
 * The bars of a migration roadmap's project ("MigrationRoadmapProjectBar" elements).
 */
public class MigrationRoadmapProjectBarList extends ModelElementList2 {

    public MigrationRoadmapProjectBarList(ElementCollection source) {
        super(source);
    }
}
