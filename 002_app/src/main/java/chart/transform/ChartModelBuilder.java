/*
 * Adapts the element-query operations to one diagram, so a transformation can read, create and
 * link model elements there. The builder has a root when it is built from a node link; queries
 * then read the elements under that root and new elements go under it. When it is built from a
 * diagram, queries read the view's contents. New elements then go under the part's root, the
 * view's model element or the model root. resolveBinding builds an element, sets its parsed
 * attributes and then adds a presentation through findBindingType. connect records chart headers
 * and the chart type on a chart view. Reads and writes add a computed hasDataObject,
 * element-reference copying and a computed colorLegend property.
 */
package chart.transform;

import java.util.Arrays;
import java.util.Iterator;

import app.archive.ArchiveSupport;
import app.baggage.MaturitySyncer;
import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramPart;
import app.diagram.MatrixDiagram;
import app.diagram.ModelDiagram;
import app.diagram.ModelGrid;
import app.tagging.ValueHelper;
import app.tagging.ValueResult;
import app.workitem.ArtifactDefinition;
import app.workitem.GridDiagramUtil;
import app.workitem.searchLabel;
import app.transit.ActivityControlElement;
import app.workitem.transit.ActivityElement;
import app.transit.ActivityFlowElement;
import app.transit.ActivityNodeElement;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.ComponentElement;
import app.transit.ComponentInterfaceInfo;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.IdMap;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.transit.RelationshipHolder;
import app.transit.RelationshipModel;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.Viewpoint;
import app.filter.PropertyGroup;
import app.filter.PropertyMap;
import app.filter.PropertyStore;
import app.util.Logger2;

public class ChartModelBuilder extends ElementQuery {
    /**
     * The link becomes the root element, so queries and newly created elements go through it
     * rather than through the diagram's own contents.
     */
    public ChartModelBuilder(DiagramNodeLink link) {
        // The link's diagram in the link's project; one is made for a link that has none yet.
        this.modelContext = ArchiveSupport.findDiagramElement(link.getModelRepository().getProject(), link);
        this.rootElement = link;
    }

    /**
     * Same as the DiagramNodeLink constructor, for a transit link.
     */
    public ChartModelBuilder(TransitNodeLink link) {
        this.modelContext = ArchiveSupport.findDiagramElement(link.getModelRepository().getProject(), link);
        this.rootElement = link;
    }
    /**
     * With no root, queries read the diagram itself and resolveBinding has to pick a parent from
     * the view.
     */
    public ChartModelBuilder(Diagram diagram) {
        this.modelContext = diagram;
        this.rootElement = null;
    }

    /**
     * Elements of type s come from under the root when there is one, otherwise from the view.
     */
    @Override
    protected ModelElement2[] queryElements(String s) {
        ModelElement2[] elements;
        if(this.rootElement != null) elements = collectElements(this.rootElement,s);
        else elements = collectFromView(this.modelContext,s);
        // Only for type "BSElement" on a ModelDiagram, and only with two or more results, is the
        // array sorted in place by name: named elements come first, in collated order.
        if("BSElement".equals(s) && this.getView() instanceof ModelDiagram) {
            if ( elements != null && elements.length > 1) {
                Arrays.sort( elements, new ModelNameComparator(this));
            }
        }
        return elements;
    }

    @Override
    public Viewpoint getContext() {
        return this.modelContext.getViewpoint();
    }

    @Override
    public DiagramElement2 getPresentation(ModelElement2 element ) {
        return this.modelContext.findElement(element);
    }

    @Override
    public Diagram getView() {
        return this.modelContext;
    }

    // Registers chart headers and the chart type described by the properties of element2 on a chart view
    @Override
    public void connect(BaggageModel element1, BaggageModel element2 ) {
        // Views other than ChartDiagram are left unchanged.
        Diagram view = this.modelContext;
        if(view instanceof ChartDiagram) {
            ChartDiagram chart = (ChartDiagram) view;
            // Every key of every group in element2's stereotype is checked; only chartType,
            // codeType, isRowModelType and isColumnModelType change anything.
            PropertyMap properties = PropertyStore.parse(element2.getStereotype());
            for(PropertyGroup propertyEntry: properties.groups) {
                for(String key: propertyEntry.values.keySet()) {
                    String value = propertyEntry.values.get(key);
                    // Keys other than chartType and codeType take the header branch, which always
                    // ends in continue, so the chart-type lookup below runs only for those two
                    // keys.
                    if(!key.equals("chartType") && !key.equals("codeType")) {
                        if(!(key.equals("isRowModelType") || key.equals("isColumnModelType"))) {
                            continue;
                        }
                        // Only the exact string "true" adds a header; "TRUE", "yes" or a missing
                        // value are skipped.
                        if( !"true".equals(value)) {
                            continue;
                        }
                        boolean isRow = key.equals("isRowModelType");
                        int kind = element2.getKind();
                        // Only kinds 0 and 2 add a header. The type is read from element2 for kind
                        // 0 and from element1 for kind 2; any other kind adds nothing.
                        switch(kind) {
                            case 0:
                            case 2:
                                BaggageModel model;
                                if(0 == element2.getKind()) model = element2;
                                else model = element1;
                                String modelType = model.getType();
                                String genericType = null;
                                if("GenericModel".equals(modelType)) {
                                    // Reassigning properties here does not disturb the outer loop,
                                    // because the enhanced for took its iterator over the first
                                    // groups list when it started. The first group with a
                                    // genericModelType wins.
                                    properties = PropertyStore.parse(model.getStereotype());
                                    Iterator iterator = properties.groups.iterator();
                                    while(iterator.hasNext()) {
                                        PropertyGroup genericEntry = (PropertyGroup) iterator.next();
                                        String candidate = genericEntry.values.get("genericModelType");
                                        if(candidate != null) {
                                            genericType = candidate;
                                            break;
                                        }
                                    }
                                }

                                // The search covers the row addresses for isRowModelType and the
                                // column addresses otherwise. A ChartHeader matches when its kind
                                // is 0 and its target equals the model type, or its kind is 2 and
                                // its target equals the generic type.
                                boolean found = false;
                                String[] addresses;
                                if(isRow) addresses = chart.getRowsAddress();
                                else addresses = chart.getColumnsAddress();
                                ModelElement2[] headers
                                    = GridDiagramUtil.resolveModelElements(addresses,chart.getModelRepository());
                                if(headers != null) {
                                    for(ModelElement2 header: headers) {
                                        if("ChartHeader".equals(header.getModelType())) {
                                            MetaModelLink link = (MetaModelLink) header;
                                            if(link.getKind() == 0) {
                                                if(modelType.equals(link.getTargetName())) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                            else if(link.getKind() == 2) {
                                                if(genericType != null && genericType.equals(link.getTargetName())){
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // With no match, a new ChartHeader is created in the project's
                                // chart container. It gets kind 2 and the generic type when one
                                // was found, or kind 0 and the model type otherwise.
                                if(!found) {
                                    MetaModelLink newHeader = (MetaModelLink) searchLabel.findOrCreateChartContainer(chart.getProject(),true).createChild("ChartHeader");
                                    if(genericType != null){
                                        newHeader.setKind(2);
                                        newHeader.setTargetName(genericType);
                                    }
                                    else {
                                        newHeader.setKind(0);
                                        newHeader.setTargetName(modelType);
                                    }

                                    String[] newAddresses;
                                    // The new address is appended: {a, b} becomes {a, b, new}, and
                                    // a null or empty list becomes {new}.
                                    if(addresses != null && addresses.length != 0) {
                                        newAddresses = new String[addresses.length+1];
                                        System.arraycopy(addresses,0,newAddresses,0,addresses.length);
                                        newAddresses[addresses.length] = newHeader.getAddress();
                                    }
                                    else {
                                        newAddresses = new String[1];
                                        newAddresses[0] = newHeader.getAddress();
                                    }
                                    if(isRow) chart.setRowsAddress(newAddresses);
                                    else chart.setColumnsAddress(newAddresses);
                                }
                                break;
                        }
                        continue;
                    }
                    // For chartType or codeType, the value is matched by name against the
                    // ChartType children of the project's chart type container, and the first
                    // match's id is set. With no container, no children or no match, the chart
                    // type stays as it was.
                    ChartTypeContainer container = searchLabel.findChartTypeContainer(chart.getProject(),false);
                    if(container != null) {
                        ModelElement2[] chartTypes = container.toChildrenArray("ChartType");
                        if(chartTypes != null) {
                            for(ModelElement2 chartType: chartTypes) {
                                if(value.equals(chartType.getName())) {
                                    chart.setChartTypeId(chartType.getId());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The parent is the root when set, else the part's root for a DiagramPart, else the view's
     * model element, falling back to the view's model root.
     */
    @Override
    public ElementBinding resolveBinding(String modelType, String attributes) {
        Diagram view = this.modelContext;
        Viewpoint context = this.getContext();
        ModelElement2 parent;
        if(this.rootElement != null) parent = this.rootElement;
        else if(view instanceof DiagramPart) {
            DiagramPart part = (DiagramPart) view;
            parent =  part.getRootElement(true);
        }
        else {
            ModelElement2 element = view.getModelElement(true);
            if(element != null) {
                parent = element;
            }
            else parent = view.getModelRoot();
        }
        if(view instanceof ChartDiagram) {
        }

        PropertyMap properties = PropertyStore.parse(attributes);
        ModelElement2 element;
        // With no parent, no element is created; an existing one is looked up by name in the
        // project instead.
        if(parent == null ) element = view.getProject().findByName(modelType);
        else element = parent.createChild(modelType);

        Iterator iter =properties.groups.iterator();
        while(iter.hasNext()) {
            PropertyGroup  entry = (PropertyGroup) iter.next();
            Iterator iter2 = entry.values.keySet().iterator();
            while(iter2.hasNext()) {
                String key = (String) iter2.next();
                String value= entry.values.get(key);

                // On a chart view, a code key on a ChartRelationship attaches the chart attribute
                // found by that code, and an unknown code sets nothing. Every other key is set as
                // a plain value under the view's viewpoint.
                if(element instanceof ChartRelationship
                        &&  "code".equals(key)
                        && view instanceof ChartDiagram) {
                    ChartDiagram chart = (ChartDiagram) view;
                    MetaModelAttribute attribute = chart.findAttribute(value);
                    if(attribute != null) ((ChartRelationship) element).setAttribute(attribute);
                }
                else {
                    this.setPropertyValue(element,key,value,false,context);
                }
            }
        }
        // The presentation is null for chart, matrix, grid and part views and when no legend type
        // exists; the binding still carries the element.
        DiagramElement2 presentation = this.createPresentation(view, element);
        return new ElementBinding(element,presentation);
    }

    @Override
    public DiagramElement2 getPresentationFor(ModelElement2 element, String s ) {
        return this.createPresentation(this.modelContext, element);
    }

    /**
     * Gets or creates a presentation of the chosen type in the view, points it at the element and
     * marks it linked; it returns null when no type applies.
     */
    private DiagramElement2 createPresentation(Diagram view, ModelElement2 element ) {
        String type = this.findBindingType(view, element);
        if(type != null ) {
            DiagramElement2 presentation = view.getOrCreatePresentation(type,true);
            presentation.setModelElement(element);
            presentation.setLinked(true);
            return presentation;
        }
        return null;
    }

    /**
     * Picks the presentation type for the element; chart, matrix, grid and part views get none.
     */
    private String findBindingType(Diagram view, ModelElement2 element) {
        if(view instanceof ChartDiagram
                || view instanceof MatrixDiagram
                ||  view instanceof ModelGrid  || view instanceof DiagramPart) {
            return null;
        }
        // Candidate types come from the legend registry for the element's model type. A component
        // that has an interface gets "ComponentInterface" put first, so {A, B} becomes
        // {ComponentInterface, A, B}.
        String[] types = LegendTypeRegistry.getInstance().getTypesFor(element.getModelType());
        if(types != null && types.length > 0 ) {
            if(element instanceof ComponentElement) {
                ComponentElement component = (ComponentElement) element;
                ComponentInterfaceInfo info = component.getInterfaceInfo();
                if(info != null && info.hasInterface()) {
                    String[] withInterface = new String[types.length+1];
                    System.arraycopy(types,0,withInterface,1,types.length);
                    withInterface[0] = "ComponentInterface";
                    types = withInterface;
                }
            }
            // The first candidate the view supports wins; if the view supports none, the first
            // candidate is returned anyway.
            for(String type: types) {
                if(view.supportsType(type)) return type;
            }
            return types[0];
        }
        return null;
    }

    @Override
    public void writeAttribute(ModelElement2 element, String property, ValueResult result ) {
        // A null result clears the property, and a flagged result writes its nickname with the
        // symbol flag set.
        if(result == null) {
            this.setPropertyValue(element,property,null,false,this.getContext());
        }
        else if(result.flagged) {
            this.setPropertyValue(element,property,result.nickname,true,this.getContext());
        }
        else {
            // The reference branch applies only when the attachment and the target property are
            // both element properties and the attachment refers to an element. The transfer is
            // allowed when the referenced model type is listed in the target types, or when that
            // list is null.
            if(result.getAttachment() != null) {
                ModelProperty sourceProperty = result.getAttachment();
                ModelProperty targetProperty = element.getModelPropertyByName(property);
                if ((sourceProperty instanceof ElementProperty)
                        &&
                        (targetProperty instanceof ElementProperty)) {
                    ElementProperty sourceRef = (ElementProperty) sourceProperty;
                    ElementProperty targetRef = (ElementProperty) targetProperty;
                    ModelElement2 referenced = sourceRef.getValue();
                    if (referenced != null) {
                        String[] allowedTypes = targetRef.getTargetTypes();
                        boolean accepted;
                        if (allowedTypes != null) {
                            accepted = false;
                            String[] types = allowedTypes;
                            int length = types.length;

                            for (int index = 0; index < length; ++index) {
                                String type = types[index];
                                if (type.equals(referenced.getModelType())) {
                                    accepted = true;
                                    break;
                                }
                            }
                        } else {
                            accepted = true;
                        }
                        if (accepted) {
                            // For a DataTableCalProperty the referenced element is copied across
                            // repositories through an IdMap. The target gets a fresh copy when it
                            // is empty; otherwise the properties are copied onto its existing
                            // value.
                            if (targetRef instanceof DataTableCalProperty) {
                                IdMap map = new IdMap(referenced.getModelRepository(), element.getModelRepository());
                                if (targetRef.getValue() == null) {
                                    targetRef.setValue(referenced.getCopy(map));
                                } else {
                                    MaturitySyncer.copyProperties(referenced, targetRef.getValue(), map);
                                }
                            } else {
                                // Other element properties simply point at the referenced element,
                                // without copying it.
                                targetRef.setValue(referenced);
                            }
                            Logger2.info(">>> Transform ModelRef property: " + element.getModelType() + "." + targetRef.getName());
                            // Returning here skips the plain value write below.
                            return;
                        }
                    }
                }
            }
            // Reached when no reference was transferred: no attachment, a non-reference property,
            // an empty reference or a type that is not allowed.
            this.setPropertyValue(element,property,result.value,false,this.getContext());
        }
    }

    @Override
    public ValueResult readAttribute(ModelElement2 element, String s ) {
        // hasDataObject is true only for a RelationshipHolder that links to activity content. One
        // of its from-relationships must reach an activity element, node, flow or control element
        // at its to end, or one of its to-relationships must have one at its from end.
        if(s.equals("hasDataObject")) {
            boolean hasDataObject = false;
            if(element instanceof RelationshipHolder) {
                RelationshipHolder holder = (RelationshipHolder) element;
                SimpleRelationshipModel[] relationships = holder.toFromRelationshipArray();
                if(relationships != null) {
                    SimpleRelationshipModel[] fromRelationships = relationships;
                    int fromCount = relationships.length;

                    for(int index = 0; index < fromCount; ++index) {
                        RelationshipModel relationship = fromRelationships[index];
                        if(relationship.getToModelElement() instanceof ActivityElement
                                || relationship.getToModelElement() instanceof ActivityNodeElement
                                || relationship.getToModelElement() instanceof ActivityFlowElement
                                || relationship.getToModelElement() instanceof ActivityControlElement) {
                            hasDataObject = true;
                        }
                    }
                }
                // The to-relationships are scanned only when the from-relationships found nothing.
                if(!hasDataObject) {
                    relationships = holder.toToRelationshipArray();
                    if(relationships != null) {
                        SimpleRelationshipModel[] toRelationships = relationships;
                        int toCount = relationships.length;

                        for(int index = 0; index < toCount; ++index) {
                            RelationshipModel relationship = toRelationships[index];
                            if(relationship.getFromModelElement() instanceof ActivityElement
                                    || relationship.getFromModelElement() instanceof ActivityNodeElement
                                    || relationship.getFromModelElement() instanceof ActivityFlowElement
                                    || relationship.getFromModelElement() instanceof ActivityControlElement) {
                                hasDataObject = true;
                            }
                        }
                    }
                }
            }
            return new ValueResult(hasDataObject);
        }
        else return this.getPropertyValue(element,s,this.getContext());
    }

    @Override
    protected PropertyAccess getAccess(ModelElement2 element, String property, Viewpoint context) {
        // colorLegend is computed and writable only while the element has a presentation in this
        // view; otherwise the base rules decide.
        if("colorLegend".equals(property)) {
            DiagramElement2 presentation = this.modelContext.findElement(element);
            if(presentation != null ) {
                return PropertyAccess.ofComputedWritable();
            }
        }
        return super.getAccess(element,property,context);
    }

    @Override
    protected ValueResult getComputedValue(ModelElement2 element, String property, Viewpoint context) {
        // The value is a one-entry array holding the element's presentation, and it is built even
        // when that presentation is null.
        if("colorLegend".equals(property)) {
            DiagramElement2 presentation = this.modelContext.findElement(element);
            return new ValueResult(ValueHelper.of(new DiagramElement2[]{presentation}),null,false);
        }
        return super.getComputedValue(element,property,context);
    }

    @Override
    protected void applyProperty(ModelElement2 element, String property, String value, boolean symbol, Viewpoint context) {
        // Writes to colorLegend are dropped; the property is read only through getComputedValue.
        if("colorLegend".equals(property)) {
            //do nothing
            return;
        }
        super.applyProperty(element,property,value,symbol,context);
    }

    /**
     * The diagram that every query, presentation and chart update in this builder works on.
     */
    private final Diagram modelContext;
    /**
     * Null when built from a diagram; when set, it is both the query root and the parent of new
     * elements.
     */
    private final ArtifactDefinition rootElement;
}
