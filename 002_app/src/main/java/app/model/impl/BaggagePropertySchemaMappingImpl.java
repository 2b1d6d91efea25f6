package app.model.impl;

import com.vp.plugin.model.IBaggagePropertySchemaMapping;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a property schema mapping of a baggage schema transform ("BaggagePropertySchemaMapping"). */
public class BaggagePropertySchemaMappingImpl extends PlainElementWrapper implements IBaggagePropertySchemaMapping {

	public BaggagePropertySchemaMappingImpl(ModelElement2 element) {
		super(element);
	}
}
