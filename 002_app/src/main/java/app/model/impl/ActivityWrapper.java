package app.model.impl;

import com.vp.plugin.model.IActivity;

import app.workitem.transit.ActivityModel;
import app.workitem.transit.ModelElement2;

/** Hands a plug-in an activity (a state's entry, exit or do activity). */
public class ActivityWrapper extends ModelElementWrapper implements IActivity {

	final ActivityModel model;

	public ActivityWrapper(ModelElement2 element) {
		this.model = (ActivityModel) element;
	}

	@Override
	public ModelElement2 getModelElement() {
		return model;
	}
}
