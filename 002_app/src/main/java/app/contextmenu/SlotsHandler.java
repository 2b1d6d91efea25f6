/*
 * Column handler for the "slots" attribute of a grid panel. It claims only type-0 attributes with
 * that name, reports them as String, never allows inserts, and resolves cell values through a slot
 * resolver chain built from the view and its project repository.
 */
package app.contextmenu;

import app.filter.GridPanel;
import app.filter.ResolverChain;
import app.filter.SearchRecord;
import app.workitem.transit.AttributeDefinition;

public class SlotsHandler extends ElementActions
{
    public SlotsHandler(GridPanel manager, String handlerName)
    {
        super(manager, handlerName);
    }

    /**
     * True only when the type is 0 and the name is exactly "slots", and false for everything else.
     */
    @Override
    public boolean isSupported(AttributeDefinition info)
    {
        boolean result = false;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("slots".equals(attributeName))
                result = true;
        }

        return result;
    }

    @Override
    public boolean isInsertable(AttributeDefinition info)
    {
        return false;
    }

    @Override
    public Class getElementClass(AttributeDefinition info)
    {
        Class result = null;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("slots".equals(attributeName))
                result = String.class;
        }

        return result;
    }

    /**
     * Unsupported attributes give null. For "slots", the row resolves the value with the slot
     * resolver chain.
     */
    @Override
    public Object getCellValue(SearchRecord row, AttributeDefinition info)
    {
        Object result = null;

        if (info.getType() == 0)
        {
            String attributeName = info.getAttributeName();

            if ("slots".equals(attributeName))
                result = row.getValue(attributeName, ResolverChain.ofSlots(getView(),
                            getView().getProject().getRepository()));
        }

        return result;
    }
}
