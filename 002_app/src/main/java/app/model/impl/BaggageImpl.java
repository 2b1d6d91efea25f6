package app.model.impl;

import com.vp.plugin.model.IBaggage;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a baggage of a baggage owner ("Baggage"). */
public class BaggageImpl extends PlainElementWrapper implements IBaggage {

	public BaggageImpl(ModelElement2 element) {
		super(element);
	}
}
