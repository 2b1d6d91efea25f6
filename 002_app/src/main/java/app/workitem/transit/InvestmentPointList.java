package app.workitem.transit;

/**
 * The investment points of a migration roadmap ("MigrationRoadmapInvestmentPoint" elements).
 */
public class InvestmentPointList extends ModelElementList2 {

    public InvestmentPointList(ElementCollection source) {
        super(source);
    }
}
