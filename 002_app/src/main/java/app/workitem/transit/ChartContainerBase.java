package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A chart's model: the members it shows ("members", a PertChartMemberList). */
public abstract class ChartContainerBase extends DescribedElement {
    public static final String MEMBERS = "members";

    protected ChartContainerBase(ModelContext context) {
        super(context);
    }

    /** The members; with create, a new empty list when there is none. */
    public PertChartMemberList getMemberList(boolean create) {
        return (PertChartMemberList) getModelPropertyAsMetaModelElementCollection(MEMBERS, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return MEMBERS.equals(name) ? new PertChartMemberList(list) : super.r_typedList(name, list);
    }
}
