package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A member of a chart: its id on the chart ("memberId"), its value, whether it groups other members
 * ("group") and those members ("children", a PertChartMemberList).
 */
public abstract class ChartElementBase extends DescribedElement {
    public static final String MEMBER_ID = "memberId";
    public static final String VALUE = "value";
    public static final String GROUP = "group";
    public static final String CHILDREN = "children";

    protected ChartElementBase(ModelContext context) {
        super(context);
    }

    public int getMemberId() {
        return getModelPropertyAsInt(MEMBER_ID);
    }

    public void setMemberId(int id) {
        setModelPropertyAsInt(MEMBER_ID, id);
    }

    public String getValue() {
        return getModelPropertyAsString(VALUE);
    }

    public void setValue(String value) {
        setModelPropertyAsString(VALUE, value);
    }

    public boolean isGroup() {
        return getModelPropertyAsBoolean(GROUP);
    }

    public void setGroup(boolean group) {
        setModelPropertyAsBoolean(GROUP, group);
    }

    /** The members of a group; with create, a new empty list when there is none. */
    public PertChartMemberList getChildList(boolean create) {
        return (PertChartMemberList) getModelPropertyAsMetaModelElementCollection(CHILDREN, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return CHILDREN.equals(name) ? new PertChartMemberList(list) : super.r_typedList(name, list);
    }
}
