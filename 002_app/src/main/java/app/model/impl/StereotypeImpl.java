package app.model.impl;

import com.vp.plugin.model.IStereotype;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.StereotypeModel;

/**
 * Wraps a stereotype of the project ("Stereotype") for a plug-in: what an element's stereotype
 * models are handed out as, and what addStereotype(IStereotype) and removeStereotype(IStereotype)
 * take back.
 */
public class StereotypeImpl extends ModelElementWrapper implements IStereotype {

    private final StereotypeModel model;

    public StereotypeImpl(ModelElement2 element) {
        this.model = (StereotypeModel) element;
    }

    @Override
    public ModelElement2 getModelElement() {
        return model;
    }

    public String getBaseType() {
        return model.getBaseType();
    }
}
