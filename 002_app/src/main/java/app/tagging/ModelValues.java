/*
 * Reads and writes named attribute values on model elements in three forms: TaggedValue children
 * under an element's "taggedValues" container, GenericValue item lists under its "genericValues"
 * collection, and GenericRefValue entries that hold tagged values for one other container.
 * setValueWithType clears the generic list of the same name, and setGenericValues deletes the
 * tagged value of that name, so each of these writes clears the other form. ChangeNotifier turns
 * dates and date-times into one stored format, and reads format them back for display. Row and
 * column cells are read for maturity values and chart codes, and written only for maturity values.
 */
package app.tagging;

import java.util.Date;

import app.binding.ChangeNotifier;
import app.util.Logger2;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.GenericContainer;
import app.workitem.transit.GenericRefValue;
import app.workitem.transit.GenericRefValueList;
import app.workitem.transit.GenericValue;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.ViewpointPropertyCollection;

public class ModelValues
{
    // value types: 3 flag, 4 text, 8 date, 9 date-time
    private static void setTaggedValue(ModelElement2 element, String attrName, String value, int attrType, String oleTypetextFormat)
    {
        // Finds or creates the TaggedValueContainer, then the TaggedValue named attrName within
        // it, so repeated calls with one name update a single entry.
        ModelElement2 parent = element.getModelPropertyAsCompositeMetaModelElement("taggedValues");
        if(parent == null)
        {
            parent = element.getModelRepository().createElement("TaggedValueContainer");
            element.setModelPropertyAsCompositeMetaModelElement("taggedValues", parent);
        }

        TaggedValue value1 = (TaggedValue)parent.getChildByName("TaggedValue", attrName);
        if(value1 == null)
            value1 = (TaggedValue)parent.createChild("TaggedValue", attrName);

        // Type 3 passes the raw string to setBooleanValue, and every other attrType takes the text
        // or date path.
        if(attrType == 3)
        {
            value1.setValueType(3);
            value1.setBooleanValue(value);
        } else
        {
            // falls back to text when the date cannot be parsed
            int valueType = 4;
            // Any attrType other than 3, 8 or 9 is stored as text, type 4.
            switch(attrType)
            {
            case 8:
                // A null or empty value skips parsing and is stored as it is, yet still gets type
                // 8.
                if(value != null && value.length() != 0)
                {
                    Date dateValue;
                    // A given pattern is turned into a format by ChangeNotifier.createFormat;
                    // without one the default date parser is used.
                    if(oleTypetextFormat != null)
                        dateValue = ChangeNotifier.parseDate(value, ChangeNotifier.createFormat(oleTypetextFormat));
                    else
                        dateValue = ChangeNotifier.parseDefaultDate(value);
                    // break skips the assignment of 8, so valueType stays 4 and value keeps the
                    // unparsed input.
                    if(dateValue == null)
                        break;
                    // Whatever the input pattern, a parsed date is re-formatted into
                    // ChangeNotifier's stored form before saving.
                    value = ChangeNotifier.formatStoredDate(dateValue);
                }
                valueType = 8;
                break;

            // Same steps as case 8, using the date-time parse and store methods.
            case 9:
                if(value != null && value.length() != 0)
                {
                    Date dateValue;
                    if(oleTypetextFormat != null)
                        dateValue = ChangeNotifier.parseDateTime(value, ChangeNotifier.createFormat(oleTypetextFormat));
                    else
                        dateValue = ChangeNotifier.parseDefaultDateTime(value);
                    if(dateValue == null)
                        break;
                    value = ChangeNotifier.formatStoredDateTime(dateValue);
                }
                valueType = 9;
                break;

            default:
                break;
            }
            value1.setValueType(valueType);
            value1.setValue(value);
        }
    }

    /**
     * Finds the GenericRefValue whose referenced container is forContainer by identity (==),
     * creating and appending one if none matches, then writes the tagged value onto that entry.
     * attrType is used as given, and generic lists are left alone.
     */
    public static void setGenericRefValue(GenericContainer genericContainer, GenericContainer forContainer, String attrName, String attrValue, int attrType, String oleTypetextFormat)
    {
        GenericRefValue genericRefValue = null;
        GenericRefValueList genericRefValues = genericContainer.getGenericRefValues(true);
        for(GenericRefValue existing : genericRefValues.getValues())
            if(existing.getReferencedContainer() == forContainer)
            {
                genericRefValue = existing;
                break;
            }

        if(genericRefValue == null)
        {
            genericRefValue = (GenericRefValue)genericContainer.getModelRepository().createElement("GenericRefValue");
            genericRefValues.add(genericRefValue);
            genericRefValue.setReferencedContainer(forContainer);
        }

        setTaggedValue(genericRefValue, attrName, attrValue, attrType, oleTypetextFormat);
    }

    /**
     * Stored as text (type 4) unless the viewpoint defines the attribute, with no date pattern.
     */
    public static void setValueDefault(ModelElement2 element, Viewpoint vp, String attrName, String attrValue)
    {
        setValueWithType(element, vp, attrName, attrValue, 4, null);
    }

    /**
     * A viewpoint attribute definition overrides fallbackType: attribute type 0 becomes text (4),
     * 1 flag (3), 2 date (8), 3 date-time (9), and any other value text. Without a definition,
     * fallbackType is used as given.
     */
    public static void setValueWithType(ModelElement2 element, Viewpoint vp, String attrName, String attrValue, int fallbackType, String dateFormat)
    {
        EAViewpointPropertyModel attDef = findAttributeDef(vp, attrName);
        int attrType;
        if(attDef != null)
            switch(attDef.getAttributeType())
            {
            case 0:
                attrType = 4;
                break;

            case 1:
                attrType = 3;
                break;

            case 2:
                attrType = 8;
                break;

            case 3:
                attrType = 9;
                break;

            default:
                attrType = 4;
                break;
            }
        else
            attrType = fallbackType;
        setTaggedValue(element, attrName, attrValue, attrType, dateFormat);
        // Drops any generic list under the same name, so only the tagged value remains for it.
        updateGenericValues(element, attrName, null);
    }

    /**
     * Returns ValueResult.empty(), which is null, when there is no container or no entry of that
     * name. A missing or unknown value type is read as plain text. Types 8 and 9 are parsed from
     * the stored form and formatted with dateFormat, or with the default format when it is null.
     */
    private static ValueResult getTaggedValue(ModelElement2 element, String attrName, String dateFormat)
    {
        TaggedValue taggedValue = null;
        ModelElement2 parent = element.getModelPropertyAsCompositeMetaModelElement("taggedValues");
        if(parent != null)
            taggedValue = (TaggedValue)parent.getChildByName("TaggedValue", attrName);
        if(taggedValue == null)
            return ValueResult.empty();

        boolean isBol = false;
        boolean isDate = false;
        boolean isDateTime = false;
        String value = null;
        Integer type = ChangeNotifier.getValueType(taggedValue);
        if(type != null)
            switch(type.intValue())
            {
            case 3:
                isBol = true;
                break;

            case 8:
                isDate = true;
                break;

            case 9:
                isDateTime = true;
                break;
            }
        value = taggedValue.getValue();
        if(isDate)
        {
            Date dateValue = ChangeNotifier.parseStoredDate(value);
            try
            {
                if(dateFormat != null)
                    value = ChangeNotifier.formatDate(dateValue, ChangeNotifier.createFormat(dateFormat));
                else
                    value = ChangeNotifier.formatDefaultDate(dateValue);
            }
            catch(Exception ex)
            {
                // If formatting with dateFormat throws, the default date format is used instead.
                value = ChangeNotifier.formatDefaultDate(dateValue);
            }
        } else
        if(isDateTime)
        {
            Date dateValue = ChangeNotifier.parseStoredDateTime(value);
            try
            {
                if(dateFormat != null)
                    value = ChangeNotifier.formatDateTime(dateValue, ChangeNotifier.createFormat(dateFormat));
                else
                    value = ChangeNotifier.formatDefaultDateTime(dateValue);
            }
            catch(Exception ex)
            {
                value = ChangeNotifier.formatDefaultDateTime(dateValue);
            }
        }
        // The label comes from getLabel(true), and flagged is true only for type 3.
        return new ValueResult(value, taggedValue.getLabel(true), isBol);
    }

    /**
     * Same identity lookup as setGenericRefValue, but it never creates an entry and returns null
     * when none matches.
     */
    public static ValueResult getGenericRefValue(GenericContainer genericContainer, GenericContainer forContainer, String attrName, String dateFormat)
    {
        GenericRefValue genericRefValue = null;
        for(GenericRefValue existing : genericContainer.getGenericRefValues(true).getValues())
            if(existing.getReferencedContainer() == forContainer)
            {
                genericRefValue = existing;
                break;
            }

        if(genericRefValue != null)
            return getTaggedValue(genericRefValue, attrName, dateFormat);
        else
            return ValueResult.empty();
    }

    /**
     * A tagged value wins; otherwise the nicknames of the generic items are joined. Example: items
     * X and Y build ", X, Y", and removing the leading separator leaves "X, Y". Returns null when
     * neither form exists or the list is empty.
     */
    public static ValueResult getValueOrGeneric(ModelElement2 element, Viewpoint viewpoint, String attrName, String dateFormat)
    {
        ValueResult value = getTaggedValue(element, attrName, dateFormat);
        if(value != null)
            return value;
        ElementCollection genericValue = getGenericValues(element, attrName);
        if(genericValue != null && genericValue.metaModelElementCount() > 0)
        {
            StringBuffer s = new StringBuffer();
            ModelElement2 items[] = genericValue.toMetaModelElementArray();
            ModelElement2 elements[];
            int j = (elements = items).length;
            for(int i = 0; i < j; i++)
            {
                ModelElement2 item = elements[i];
                s.append(", ").append(item.getNickname());
            }

            // The count check above guarantees at least one item, so the leading separator is
            // always there to remove.
            s.delete(0, ", ".length());

            return new ValueResult(s.toString(), null, false);
        }
        return null;
    }

    /**
     * Null when there is no viewpoint or it has no property collection; otherwise whatever
     * findByName returns.
     */
    public static EAViewpointPropertyModel findAttributeDef(Viewpoint viewpoint, String attrName)
    {
        if(viewpoint == null)
            return null;
        ViewpointPropertyCollection attrDefs = viewpoint.getViewpointProperties(false);
        if(attrDefs != null)
            return attrDefs.findByName(attrName);
        else
            return null;
    }

    /**
     * True only when other is non-null and both arguments are GenericContainer instances.
     */
    public static boolean isRefPair(ModelElement2 parent, ModelElement2 other)
    {
        if(other == null)
            return false;
        return (parent instanceof GenericContainer) && (other instanceof GenericContainer);
    }

    /**
     * Null when the element has no generic list or no GenericValue named attrName; otherwise that
     * entry's item collection.
     */
    private static ElementCollection getGenericValues(ModelElement2 container, String attrName)
    {
        ElementCollection genericList = container.getModelPropertyAsMetaModelElementCollection("genericValues", false);
        if(genericList != null)
        {
            GenericValue genericValue = (GenericValue)genericList.getMetaModelElementByName("GenericValue", attrName);
            if(genericValue != null)
            {
                return genericValue.getItems(false);
            }
        }
        return null;
    }

    /**
     * Writes the list before deleting the tagged value of the same name, so getValueOrGeneric,
     * which prefers tagged values, then returns these items. A null or empty array removes the
     * generic entry instead.
     */
    public static void setGenericValues(ModelElement2 container, String attrName, ModelElement2 genericItems[])
    {
        updateGenericValues(container, attrName, genericItems);
        ModelElement2 parent = container.getModelPropertyAsCompositeMetaModelElement("taggedValues");
        if(parent != null)
        {
            ModelElement2 taggedValue = parent.getChildByName("TaggedValue", attrName);
            if(taggedValue != null)
                taggedValue.delete(null);
        }
    }

    /**
     * Does nothing when the container has no "genericValues" property. Null or empty items remove
     * the named GenericValue; otherwise the entry is found or created and its items are replaced
     * wholesale by a new list in array order.
     */
    private static void updateGenericValues(ModelElement2 container, String attrName, ModelElement2 genericItems[])
    {
        if(container.getModelPropertyByName("genericValues") == null)
            return;
        if(genericItems == null || genericItems.length == 0)
        {
            ElementCollection genericList = container.getModelPropertyAsMetaModelElementCollection("genericValues", false);
            if(genericList != null)
            {
                GenericValue genericValue = (GenericValue)genericList.getMetaModelElementByName("GenericValue", attrName);
                if(genericValue != null)
                    genericList.removeMetaModelElement(genericValue);
            }
        } else
        {
            ElementCollection genericList = container.getModelPropertyAsMetaModelElementCollection("genericValues", true);
            GenericValue genericValue = (GenericValue)genericList.getMetaModelElementByName("GenericValue", attrName);
            if(genericValue == null)
            {
                genericValue = (GenericValue)container.getModelRepository().createNamedElement("GenericValue", attrName);
                genericList.addMetaModelElement(genericValue);
            }
            ModelElementList items = new ModelElementList();
            ModelElement2 elements[] = genericItems;
            int j = elements.length;
            for(int i = 0; i < j; i++)
            {
                ModelElement2 item = elements[i];
                items.addMetaModelElement(item);
            }

            genericValue.setItems(items);
        }
    }

    /**
     * Accepts the maturity cell (factor viewpoint, stage column, attribute "value") and
     * "chartCode" for any pair; anything else is logged as a warning and rejected. A null column
     * returns false without logging.
     */
    public static boolean isHandledRowColumn(String viewpointType, ModelElement2 column, String attrName)
    {
        if(column == null)
            return false;
        if("MaturityAnalysisMaturityFactor".equals(viewpointType) && "MaturityAnalysisStage".equals(column.getModelType()) && "value".equals(attrName))
            return true;
        if("chartCode".equals(attrName))
            return true;
        else
            Logger2.warn((new StringBuilder("Non-handled Row/Column property: \"")).append(attrName).append("\" between ").append(viewpointType).append(" and ").append(column.getModelType()).toString());
        return false;
    }

    /**
     * Maturity cells show the stage's value for the factor as a whole percentage: 0.375 becomes
     * Math.round(37.5) = 38. chartCode joins the codes of the row's from-relationships that target
     * the column, then its to-relationships that start at it, skipping any without a chart type.
     * No match gives "". Other cases return null.
     */
    public static ValueResult getRowColumnValue(ModelElement2 row, ModelElement2 column, String attrName, String dateFormat)
    {
        if((row instanceof MaturityFactor) && (column instanceof MaturityStage) && "value".equals(attrName))
        {
            MaturityFactor mfRow = (MaturityFactor)row;
            MaturityStage column1 = (MaturityStage)column;
            String val = String.valueOf(Math.round(column1.getValue(mfRow) * 100D));
            return new ValueResult(val, null, false);
        } else
        if("chartCode".equals(attrName))
        {
            StringBuffer s = new StringBuffer();
            ChartRelationship chartRel[] = row.toFromChartRelationshipArray();
            if(chartRel != null)
            {
                ChartRelationship relation;
                ChartRelationship fromRelations[] = chartRel;
                int j = fromRelations.length;
                for(int i = 0; i < j; i++)
                {
                    relation = fromRelations[i];
                    if(relation.getTarget() == column && relation.getChartType() != null)
                        s.append(relation.getChartType().getCode());
                }

            }
            chartRel = row.toToChartRelationshipArray();
            if(chartRel != null)
            {
                ChartRelationship relation;
                ChartRelationship toRelations[] = chartRel;
                int k = toRelations.length;
                for(int i1 = 0; i1 < k; i1++)
                {
                    relation = toRelations[i1];
                    if(relation.getSource() == column && relation.getChartType() != null)
                        s.append(relation.getChartType().getCode());
                }

            }
            return new ValueResult(s.toString(), null, false);
        } else
        {
            return null;
        }
    }

    /**
     * Inverse of the maturity read: "38" is stored as 0.38. Input that fails to parse, null
     * included, is logged and no value is set. Other attributes, chartCode included, are not
     * written here.
     */
    public static void setRowColumnValue(ModelElement2 row, ModelElement2 column, String attrName, String attrValue, int type, String dateFormat)
    {
        if((row instanceof MaturityFactor) && (column instanceof MaturityStage) && "value".equals(attrName))
        {
            MaturityFactor mfRow = (MaturityFactor)row;
            MaturityStage column1 = (MaturityStage)column;
            try
            {
                column1.setValue(mfRow, Double.parseDouble(attrValue) / 100D);
            }
            catch(Exception ex)
            {
                Logger2.error((new StringBuilder("Invalid Maturity Analysis value between Factor & Stage: ")).append(attrValue).toString());
            }
        }
    }
}
