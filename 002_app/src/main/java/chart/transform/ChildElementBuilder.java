/*
 * Runs the element-query operations against one parent element instead of a diagram. Queries read
 * under that element, new elements are created as its children with their parsed attributes, and
 * every property access uses the viewpoint fixed at construction. There is no view, so
 * presentations are always null and connect does nothing.
 */
package chart.transform;

import app.workitem.transit.BaggageModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;
import app.diagram.DiagramElement2;
import app.diagram.Diagram;
import app.filter.PropertyGroup;
import app.filter.PropertyStore;
import app.tagging.ValueResult;

public class ChildElementBuilder extends ElementQuery {
    public ChildElementBuilder(ModelElement2 parentElement, Viewpoint context) {
        this.element = parentElement;
        this.context = context;
    }

    @Override
    protected ModelElement2[] queryElements(String modelType) {
        return collectElements(this.element,modelType);
    }

    @Override
    public Viewpoint getContext() {
        return this.context;
    }

    @Override
    public DiagramElement2 getPresentation(ModelElement2 value ) {
        return null;
    }

    @Override
    public Diagram getView() {
        return null;
    }

    @Override
    public void connect(BaggageModel element1, BaggageModel element2 ) {

    }

    /**
     * The new child always gets a binding with no presentation.
     */
    @Override
    public ElementBinding resolveBinding(String modelType, String attributes) {
        ModelElement2 child = this.element.createChild(modelType);
        this.applyAttributes(child,attributes);
        return new ElementBinding(child,null);
    }

    /**
     * Parses attr into property groups and sets every key's value on target as a plain, non-symbol
     * value.
     */
    public final void applyAttributes(ModelElement2 target, String attr) {
        Viewpoint viewpoint =  this.context;
        for(PropertyGroup propertyEntry : PropertyStore.parse(attr).groups) {
         for(String key: propertyEntry.values.keySet()) {
             this.setPropertyValue(target,key,propertyEntry.values.get(key),false,viewpoint);
         }
        }
    }

    @Override
    public DiagramElement2 getPresentationFor(ModelElement2 value, String binding) {
        return null;
    }

    /**
     * A null result clears the property, a flagged result writes its nickname as a symbol, and
     * anything else writes its value. Element references are never copied here.
     */
    @Override
    public void writeAttribute(ModelElement2 target, String property, ValueResult context ) {
        Viewpoint viewpoint =  this.context;
        if(context == null) {
            this.setPropertyValue(target,property,null,false,viewpoint);
        }
        else if(context.flagged) {
            this.setPropertyValue(target,property,context.nickname,true,viewpoint);
        }
        else {
            this.setPropertyValue(target,property,context.value,false,viewpoint);
        }
    }

    @Override
    public ValueResult readAttribute(ModelElement2 target, String s ) {
        return this.getPropertyValue(target,s,this.context);
    }

    private final ModelElement2 element;
    private final Viewpoint context;
}
