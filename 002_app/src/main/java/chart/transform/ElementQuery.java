/*
 * Finds model elements of a type, narrows them with a property filter, and reads and writes
 * element properties by name. findElements takes candidates from the subclass's queryElements and
 * hands them to filterElements. filterElements parses the filter into groups and checks each key
 * either against stereotypes or against the string from readAttribute. getAccess classifies each
 * property name for the element's kind. getPropertyValue, setPropertyValue and filterElements use
 * that result to choose between the computed handlers (getComputedValue, applyProperty), the
 * element's own model properties and ModelValues. The static collectElements and collectFromView
 * helpers gather candidates from a model subtree or from the contents of a diagram view.
 */
package chart.transform;

import java.util.ArrayList;
import java.util.Collection;

import app.baggage.BaggageIndex;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramPart;
import app.diagram.MaturityAnalysis;
import app.diagram.ModelGrid;
import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.AlvoTorAccessType;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.CodedElement;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlStringModelProperty;
import app.workitem.transit.IntProperty;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelFilter;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.TaskElement;
import app.workitem.transit.Viewpoint;
import app.labels.ModelLabels;
import app.text.TextFormatter;
import app.filter.PropertyGroup;
import app.filter.PropertyMap;
import app.filter.PropertyStore;

/**
 * Subclasses supply the element source, viewpoint, presentations and attribute read and write.
 * This class holds the filtering rules and the per-kind property rules they can build on.
 */
public abstract class ElementQuery
{
    /**
     * With no candidates, or a filter that parses to no groups, the array from queryElements is
     * returned as it is.
     */
    public ModelElement2[] findElements(String modelType, String propertyFilter)
    {
        ModelElement2[] results = queryElements(modelType);
        return filterElements(results, propertyFilter);
    }

    /**
     * The result must not be null, because filterElements reads its length before anything else.
     */
    protected abstract ModelElement2[] queryElements(String modelType);

    public abstract Viewpoint getContext();

    public abstract DiagramElement2 getPresentation(ModelElement2 element);

    public abstract Diagram getView();

    public abstract void connect(BaggageModel from, BaggageModel to);

    public abstract ElementBinding resolveBinding(String modelType, String attrPath);

    public abstract DiagramElement2 getPresentationFor(ModelElement2 element, String attrPath);

    /**
     * Returns null here; a subclass that can create relationships has to override it.
     */
    public SpecialRelationship createRelation(BaggageModel obj, ModelElement2 from, ModelElement2 to)
    {
        return null;
    }

    /**
     * Does nothing here; a subclass that supports parenting has to override it.
     */
    public void attach(BaggageModel obj, ModelElement2 child, ModelElement2 parent, BaggageIndex index) {}

    public abstract void writeAttribute(ModelElement2 modelElement, String attrPath, ValueResult value2);

    /**
     * filterElements compares what this returns for non-selection keys, and a null result is
     * compared as a null value.
     */
    public abstract ValueResult readAttribute(ModelElement2 modelElement, String attrPath);

    /**
     * Example: with groups {status=open, owner=x} and {priority=high}, an element passes when it
     * has both status open and owner x, or when it has priority high. A group with no keys lets
     * every element pass. Surviving elements keep their input order, and the input array itself
     * must not be null.
     */
    public final ModelElement2[] filterElements(ModelElement2[] elements, String propertyFilter)
    {
        Collection<ModelElement2> results;
        // The viewpoint is fetched once per call and reused for every getAccess and stereotype
        // check below.
        Viewpoint context = getContext();
        PropertyMap propMap = PropertyStore.parse(propertyFilter);
        if (elements.length > 0 && propMap.groups.size() > 0)
        {
            results = new ArrayList<>();
            // An element is kept when every property of at least one group matches.
            for (ModelElement2 current: elements)
            {
                boolean match = false;
                for (PropertyGroup group: propMap.groups)
                {
                    boolean matchGroup = true;
                    for (String key: group.values.keySet())
                    {
                        String matchPattern = group.values.get(key);
                        // Access is looked up per element and key because it depends on the
                        // element's kind, not only on the key.
                        PropertyAccess propAccess = getAccess(current, key, context);
                        boolean matchValue = false;
                        // In the getAccess shown here, only "stereotype" on an element whose
                        // "stereotypes" property is a ModelProperty2 is a selection. It is tested
                        // by stereotype name instead of by a string value.
                        if (propAccess.isSelection())
                        {
                            matchValue = matchesStereotype(current, key, context, matchPattern);
                        }
                        else
                        {
                            ValueResult value =  readAttribute(current, key);
                            // A flagged result is compared through its nickname field, any other
                            // result through its value field.
                            String trialValue = value == null ? null : (value.flagged ? value.nickname : value.value);
                            matchValue = ArrayUtil.matchesValue(trialValue, matchPattern, true);
                        }
                        if (!matchValue)
                        {
                            matchGroup = false;
                            // The first key that fails rejects the whole group, so the remaining
                            // keys are not read.
                            break;
                        }
                    }
                    if (matchGroup)
                    {
                        match = true;
                        // One matching group is enough, so the later groups are skipped for this
                        // element.
                        break;
                    }
                }
                if (match)
                {
                    results.add(current);
                }
            }
            return results.toArray(new ModelElement2[results.size()]);
        }
        return elements;
    }

    /**
     * Resolution order is name, then description or documentation, then computed names per
     * getAccess, then the element's own model property, then ModelValues. Example: an IntProperty
     * "priority" holding 2 with a label at index 2 returns that label. With no label, it returns
     * the getModelPropertyAsString text with the property attached. The result can be null when
     * getComputedValue yields null.
     */
    protected ValueResult getPropertyValue(ModelElement2 ri, String propertyName, Viewpoint context)
    {
        if ("name".equals(propertyName))
        {
            return new ValueResult(ri.getNickname(), null, false);
        }
        else if ("description".equals(propertyName) || "documentation".equals(propertyName))
        {
            // Returned flagged, carrying both TextFormatter forms; HTML string properties below
            // use the same two-form shape.
            return new ValueResult(TextFormatter.getText(ri), TextFormatter.getText(ri, true), true);
        }
        else
        {
            PropertyAccess propAccess = getAccess(ri, propertyName, context);
            // The computed handler's result is returned unchanged, including null for a missing
            // relationship end or an unlabelled access value.
            if (propAccess.isComputed())
            {
                return getComputedValue(ri, propertyName, context);
            }
            else if (ri.getModelPropertyByName(propertyName) != null)
            {
                ModelProperty modelProperty = ri.getModelPropertyByName(propertyName);
                if (modelProperty instanceof HtmlStringModelProperty)
                {
                    return new ValueResult(((HtmlStringModelProperty) modelProperty).getValue(),
                            ((HtmlStringModelProperty) modelProperty).getValue(true), true);
                }
                else if (modelProperty instanceof IntProperty)
                {
                    int iValue = ((IntProperty) modelProperty).getValue();
                    String enumText = ModelLabels.getLabel(ri.getModelType(), propertyName, iValue);
                    // An IntProperty without a label for its value falls through to the generic
                    // string form below.
                    if (enumText != null)
                    {
                        return new ValueResult(enumText, null, false);
                    }
                }
                return new ValueResult(ri.getModelPropertyAsString(propertyName), null, false)
                        .withAttachment(modelProperty);
            }
            // Properties the element does not hold directly are resolved by ModelValues.
            return ModelValues.getValueOrGeneric(ri, context, propertyName, null);
        }
    }

    /**
     * The write counterpart of getPropertyValue, using the same name checks in the same order.
     * processed only affects the status passed to ModelValues for properties the element does not
     * hold.
     */
    protected final void setPropertyValue(ModelElement2 ri, String propertyName, String newValue,
                                          boolean processed, Viewpoint context)
    {
        if ("name".equals(propertyName))
        {
            ri.setNickname(newValue);
        }
        else if ("description".equals(propertyName) || "documentation".equals(propertyName))
        {
            TextFormatter.setText(ri, newValue);
        }
        else
        {
            PropertyAccess propAccess = getAccess(ri, propertyName, context);
            // Writable names go to applyProperty, which leaves the read-only computed ones (such
            // as level or duration) unchanged.
            if (propAccess.isWritable())
            {
                applyProperty(ri, propertyName, newValue, processed, context);
            }
            else
            {
                if (ri.getModelPropertyByName(propertyName) != null)
                {
                    // The string setter is tried first, then the selection setter, then the int
                    // handling. Each later step runs only when the earlier one reports false.
                    boolean done = ri.setModelPropertyAsString(propertyName, newValue);
                    if (!done)
                    {
                        done = ri.setModelPropertyAsStringSelection(propertyName, newValue);
                    }
                    if (!done && ri.getModelPropertyByName(propertyName) instanceof IntProperty)
                    {
                        // Accept either a number or one of the enumeration labels.
                        boolean normalized = true;
                        try
                        {
                            // Any exception from parsing or from the int setter, including for a
                            // null value, sends the value on to the label scan.
                            ri.setModelPropertyAsInt(propertyName, Integer.parseInt(newValue));
                        }
                        catch (Exception ex)
                        {
                            normalized = false;
                        }
                        if (!normalized)
                        {
                            int iValue = -1;
                            // Labels are scanned from index 0 until getLabel returns null or one
                            // equals the value. Example: with labels Low, Mid, High at 0 to 2,
                            // "Mid" stores 1, while unknown text leaves the property unchanged.
                            // The loop ends only on a match or a null label.
                            while (true)
                            {
                                iValue++;
                                String nextLabel = ModelLabels.getLabel(ri.getModelType(), propertyName, iValue);
                                if (nextLabel == null)
                                {
                                    break;
                                }
                                else if (nextLabel.equals(newValue))
                                {
                                    ri.setModelPropertyAsInt(propertyName, iValue);
                                    break;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // processed selects status 3, otherwise 4, for ModelValues.setValueWithType;
                    // the nickname passed stays null.
                    int status = processed ? 3 : 4;
                    String nickname = null;
                    // Map maturity level labels to their numeric codes.
                    if ("colorLegendCurrent".equals(propertyName) || "colorLegendTarget".equals(propertyName))
                    {
                        // Only the exact labels for levels 0 to 5 are rewritten, so "3 - Maturity
                        // Level" becomes "3"; any other text, including bare digits, passes
                        // through unchanged.
                        if ("0 - Maturity Level".equals(newValue))
                        {
                            newValue = "0";
                        }
                        else if ("1 - Maturity Level".equals(newValue))
                        {
                            newValue = "1";
                        }
                        else if ("2 - Maturity Level".equals(newValue))
                        {
                            newValue = "2";
                        }
                        else if ("3 - Maturity Level".equals(newValue))
                        {
                            newValue = "3";
                        }
                        else if ("4 - Maturity Level".equals(newValue))
                        {
                            newValue = "4";
                        }
                        else if ("5 - Maturity Level".equals(newValue))
                        {
                            newValue = "5";
                        }
                    }
                    ModelValues.setValueWithType(ri, context, propertyName, newValue, status, nickname);
                }
            }
        }
    }

    /**
     * Checks run by element kind in this order, and an element may be of several kinds. A name its
     * kind does not claim falls through to the later checks and finally to ofPlain. Derived names
     * come back as computed and writable, so reads reach getComputedValue and writes reach
     * applyProperty. taskId and code are writable only, so they are still read as ordinary model
     * values.
     */
    protected PropertyAccess getAccess(ModelElement2 ri, String propertyName, Viewpoint context)
    {
        if (ri instanceof ModelRelationship)
        {
            if ("fromModelType".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("toModelType".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
        }
        if (ri instanceof AlvoTorAccessType)
        {
            if ("accessType".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
        }
        if (ri instanceof TaskElement)
        {
            if ("duration".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("taskId".equals(propertyName))
            {
                return PropertyAccess.ofWritable();
            }
        }
        if (ri instanceof CodedElement)
        {
            if ("isLeaf".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("is2ndTier".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("level".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("fullCode".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
            else if ("code".equals(propertyName))
            {
                return PropertyAccess.ofWritable();
            }
        }

        // "stereotype" gets all three flags only when the element's "stereotypes" property is a
        // ModelProperty2; otherwise it stays plain.
        if ("stereotype".equals(propertyName) && ri.getModelPropertyByName("stereotypes") instanceof ModelProperty2)
        {
            return PropertyAccess.ofAll();
        }
        else if (ri instanceof ParentChildRelationship)
        {
            if ("isDirectParentChild".equals(propertyName))
            {
                return PropertyAccess.ofComputedWritable();
            }
        }
        return PropertyAccess.ofPlain();
    }

    /**
     * An empty or null pattern matches an element with no stereotypes. Any other pattern must be
     * the name of one of its stereotypes, so "Core" matches an element carrying a stereotype named
     * Core. Any property name other than "stereotype" returns false.
     */
    protected boolean matchesStereotype(ModelElement2 inner, String propertyName, Viewpoint context,
                                        String matchPattern)
    {
        if ("stereotype".equals(propertyName) && inner.getModelPropertyByName("stereotypes") instanceof ModelProperty2)
        {
            ElementCollection stereotypes = ((ModelProperty2) inner.getModelPropertyByName("stereotypes")).getValue();
            if (matchPattern == null || matchPattern.length() == 0)
            {
                return stereotypes == null || stereotypes.metaModelElementCount() == 0;
            }
            else if (stereotypes != null && stereotypes.getMetaModelElementByName(matchPattern) != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for names it does not handle and when data is missing. Stereotype yields an
     * empty ValueResult, because its filtering goes through matchesStereotype instead.
     */
    protected ValueResult getComputedValue(ModelElement2 ri, String propertyName, Viewpoint context)
    {
        if (ri instanceof ModelRelationship)
        {
            ModelRelationship mr = (ModelRelationship) ri;
            if ("fromModelType".equals(propertyName))
            {
                ModelElement2 checkFrom = mr.getFromModelElement();
                if (checkFrom != null)
                {
                    // The value is the model type of the element at the relationship's from end;
                    // the to end below works the same way.
                    return new ValueResult(checkFrom.getModelType(), null, false);
                }
                else
                {
                    return null;
                }
            }
            else if ("toModelType".equals(propertyName))
            {
                ModelElement2 checkTo = mr.getToModelElement();
                if (checkTo != null)
                {
                    return new ValueResult(checkTo.getModelType(), null, false);
                }
                else
                {
                    return null;
                }
            }
        }
        if (ri instanceof AlvoTorAccessType)
        {
            if ("accessType".equals(propertyName))
            {
                AlvoTorAccessType at = (AlvoTorAccessType) ri;
                // The numeric access value is turned into its label. With no label the checks
                // continue and, unless a later kind claims the name, null is returned.
                String value = ModelLabels.getLabel(ri.getModelType(), propertyName, at.getAccessValue());
                if (value != null)
                {
                    return new ValueResult(value, null, false);
                }
            }
        }
        if (ri instanceof TaskElement)
        {
            TaskElement te = (TaskElement) ri;
            if ("duration".equals(propertyName))
            {
                return new ValueResult(te.getDuration(), null, false);
            }
        }
        if (ri instanceof CodedElement)
        {
            CodedElement ce = (CodedElement) ri;
            if ("isLeaf".equals(propertyName))
            {
                // isLeaf and is2ndTier use the single-argument ValueResult constructor, while
                // level is turned into its decimal string.
                return new ValueResult(ce.isLeaf());
            }
            else if ("is2ndTier".equals(propertyName))
            {
                return new ValueResult(ce.is2ndTier());
            }
            else if ("level".equals(propertyName))
            {
                return new ValueResult(String.valueOf(ce.getLevel()), null, false);
            }
            else if ("fullCode".equals(propertyName))
            {
                return new ValueResult(ce.getFullCode(), null, false);
            }
        }

        if ("stereotype".equals(propertyName) && ri.getModelPropertyByName("stereotypes") instanceof ModelProperty2)
        {
            return new ValueResult(null, null, false);
        }
        else if (ri instanceof ParentChildRelationship)
        {
            if ("isDirectParentChild".equals(propertyName))
            {
                ParentChildRelationship pc = (ParentChildRelationship) ri;
                return new ValueResult(pc.directParentChild);
            }
        }
        return null;
    }

    /**
     * Acts only on accessType, taskId, code and stereotype. The other names that getAccess reports
     * as computed return at once, so writing them has no effect.
     */
    protected void applyProperty(ModelElement2 ri, String propertyName, String newValue,
                                 boolean processed, Viewpoint context)
    {
        if (ri instanceof ModelRelationship)
        {
            if ("fromModelType".equals(propertyName))
            {
                return;
            }
            else if ("toModelType".equals(propertyName))
            {
                return;
            }
        }
        if (ri instanceof AlvoTorAccessType)
        {
            if ("accessType".equals(propertyName))
            {
                AlvoTorAccessType at = (AlvoTorAccessType) ri;
                // Only the exact text "Read-Write" makes the element writable; any other text,
                // including null, makes it not writable.
                if ("Read-Write".equals(newValue))
                {
                    at.setWritable(true);
                }
                else
                {
                    at.setWritable(false);
                }
                return;
            }
        }
        if (ri instanceof TaskElement)
        {
            if ("duration".equals(propertyName))
            {
                return;
            }
            else if ("taskId".equals(propertyName))
            {
                try
                {
                    // Non-numeric or null text throws NumberFormatException, which is caught, so
                    // taskId keeps its old value; code below is handled the same way.
                    int id = Integer.parseInt(newValue);
                    TaskElement task = (TaskElement) ri;
                    task.setTaskId(id);
                }
                catch (Exception ex)
                {
                    // Don't bother processing...
                }
                return;
            }
        }
        if (ri instanceof CodedElement)
        {
            if ("isLeaf".equals(propertyName))
            {
                return;
            }
            else if ("is2ndTier".equals(propertyName))
            {
                return;
            }
            else if ("level".equals(propertyName))
            {
                return;
            }
            else if ("fullCode".equals(propertyName))
            {
                return;
            }
            else if ("code".equals(propertyName))
            {
                try
                {
                    int code = Integer.parseInt(newValue);
                    CodedElement ce = (CodedElement) ri;
                    ce.setCode(code);
                }
                catch (Exception ex)
                {
                    // Don't bother processing...
                }
                return;
            }
        }
        // The stereotype is added by name; a null or empty value changes nothing.
        if ("stereotype".equals(propertyName) && ri.getModelPropertyByName("stereotypes") instanceof ModelProperty2
                && newValue != null && newValue.length() > 0)
        {
            ModelProperty2 modelProperty = (ModelProperty2) (ri.getModelPropertyByName("stereotypes"));
            modelProperty.addStereotype(newValue, ri.getModelRepository());
        }
        else if (ri instanceof ParentChildRelationship)
        {
            if ("isDirectParentChild".equals(propertyName))
            {
                return;
            }
        }
    }

    /**
     * A process-step root gets a ScopeFilter, so elements reached only through non-current
     * revisions are left out. A null modelType is passed as a null array, not as an array holding
     * null.
     */
    protected static ModelElement2[] collectElements(ModelElement2 outer, String modelType)
    {
        ModelFilter modelFilter = null;
        if (outer instanceof EAProcessStepModel)
        {
            modelFilter = new ScopeFilter(outer);
        }
        return ArrayUtil.collectMatching(outer, modelType == null ? null : new String[]{modelType}, modelFilter);
    }

    /**
     * The view's type picks the source: grid scope elements through their meta-model proxies, the
     * maturity element's subtree, a diagram part's subtree, or else the view's own diagram
     * elements. The type checks are an else-if chain, so the first matching type decides.
     * objectType "ChartRelationship" switches the grid, part and default branches to collecting
     * relationships. The maturity branch passes it on as a plain type name.
     */
    protected static ModelElement2[] collectFromView(Diagram view, String objectType)
    {
        if (view instanceof ModelGrid)
        {
            ModelGrid mg = (ModelGrid) view;
            ModelElement2[] diagramElements = mg.getScopeElements();
            // Proxies are resolved within the view's diagram scope; a proxy whose meta-model
            // element is null is skipped.
            MetaModelProxy[] proxies = GridDiagramUtil.findMetaModelProxies(diagramElements, view.getDiagramScope());
            if ("ChartRelationship".equals(objectType))
            {
                Collection<ChartRelationship> actual = new ArrayList<>();
                for (MetaModelProxy proxy: proxies)
                {
                    ModelElement2 obj = proxy.getMetaModelElement();
                    if (obj != null)
                    {
                        // Both the from and the to relationship arrays are read, and either may be
                        // null or empty.
                        ChartRelationship[][] rels = new ChartRelationship[][]
                                {obj.toFromChartRelationshipArray(), obj.toToChartRelationshipArray()};
                        for (ChartRelationship[] group: rels)
                        {
                            if (group != null && group.length > 0)
                            {
                                for (ChartRelationship rel: group)
                                {
                                    // The same relationship object can turn up in several arrays,
                                    // and contains keeps only its first copy. This linear check
                                    // makes the cost grow with the square of the count.
                                    if (!actual.contains(rel))
                                    {
                                        actual.add(rel);
                                    }
                                }
                            }
                        }
                    }
                }
                return actual.toArray(new ModelElement2[actual.size()]);
            }
            else
            {
                Collection<ModelElement2> actual = new ArrayList<>();
                for (MetaModelProxy proxy: proxies)
                {
                    ModelElement2 obj = proxy.getMetaModelElement();
                    // Duplicates are dropped before the exact model-type comparison; a null
                    // objectType keeps every element.
                    if (obj != null && !actual.contains(obj))
                    {
                        if (objectType == null || objectType.equals(obj.getModelType()))
                        {
                            actual.add(obj);
                        }
                    }
                }
                return actual.toArray(new ModelElement2[actual.size()]);
            }
        }
        else if (view instanceof MaturityAnalysis)
        {
            MaturityAnalysis ma = (MaturityAnalysis) view;
            // With no maturity element found, an empty array is returned, never null.
            MaturityModelElement mme = ma.findMaturityElement(false, view.getDiagramScope());
            if (mme != null)
            {
                return collectElements(mme, objectType);
            }
            return new ModelElement2[0];
        }
        else if (view instanceof DiagramPart)
        {
            DiagramPart mdp = (DiagramPart) view;
            // The part must be found first, otherwise an empty array is returned.
            if (mdp.findPart(false, view.getDiagramScope()) != null)
            {
                ModelElement2 outer = mdp.getModelElement(true);
                if ("ChartRelationship".equals(objectType))
                {
                    Collection<ChartRelationship> actual = new ArrayList<>();
                    // The whole subtree is collected with no type or filter, and each item is then
                    // mapped to its meta-model element.
                    ModelElement2[] ril = ArrayUtil.collectMatching(outer, (String[]) null, (ModelFilter) null);
                    for (ModelElement2 ri: ril)
                    {
                        ModelElement2 obj = ri.getMetaModelElement();
                        if (obj != null)
                        {
                            ChartRelationship[][] rels = new ChartRelationship[][]
                                    {obj.toFromChartRelationshipArray(), obj.toToChartRelationshipArray()};
                            for (ChartRelationship[] group: rels)
                            {
                                if (group != null && group.length > 0)
                                {
                                    for (ChartRelationship rel: group)
                                    {
                                        if (!actual.contains(rel))
                                        {
                                            actual.add(rel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return actual.toArray(new ModelElement2[actual.size()]);
                }
                else
                {
                    // Unlike collectElements, no ScopeFilter is applied here, even when the part's
                    // element is a process step.
                    return ArrayUtil.collectMatching(outer, objectType == null ? null : new String[]{objectType}, null);
                }
            }
            return new ModelElement2[0];
        }
        else
        {
            Collection<ModelElement2> actual = new ArrayList<>();
            // A view with a null element list yields an empty array.
            DiagramElement2[] diagramElements = view.getElements();
            if (diagramElements != null)
            {
                if ("ChartRelationship".equals(objectType))
                {
                    for (DiagramElement2 de: diagramElements)
                    {
                        ModelElement2 obj = de.getModelElement();
                        if (obj != null)
                        {
                            ChartRelationship[][] rels = new ChartRelationship[][]
                                    {obj.toFromChartRelationshipArray(), obj.toToChartRelationshipArray()};
                            for (ChartRelationship[] group: rels)
                            {
                                if (group != null && group.length > 0)
                                {
                                    for (ChartRelationship rel: group)
                                    {
                                        if (!actual.contains(rel))
                                        {
                                            actual.add(rel);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    for (DiagramElement2 de: diagramElements)
                    {
                        ModelElement2 obj = de.getModelElement();
                        // Same rules as the grid branch: elements without a model element are
                        // skipped, duplicates are dropped, and the type must match exactly.
                        if (obj != null && !actual.contains(obj))
                        {
                            if (objectType == null || objectType.equals(obj.getModelType()))
                            {
                                actual.add(obj);
                            }
                        }
                    }
                }
            }
            return actual.toArray(new ModelElement2[actual.size()]);
        }
    }
}
