/*
 * Looks up a PropertyHandler by the model type string of a ModelElement2 and forwards load and
 * reset calls to it. The single registry is built on the first getInstance call, and its
 * constructor fills the handler map once. No method changes the map afterwards. Element types
 * without an entry all go to one shared DefaultHandler, so they still get a nickname on load and a
 * reset that does nothing.
 */
package app.bpmn.handler;

import java.util.HashMap;
import java.util.Map;

import app.bpmn.handler.element.AssociationHandler;
import app.bpmn.handler.element.GatewayHandler;
import app.bpmn.handler.element.IntermediateEventHandler;
import app.bpmn.handler.element.ResultHandler;
import app.bpmn.handler.element.SequenceFlowHandler;
import app.bpmn.handler.element.StartEventHandler;
import app.bpmn.handler.element.SubProcessHandler;
import app.bpmn.handler.element.TaskHandler;
import app.bpmn.handler.element.TextAnnotationHandler;
import app.xml.XmlElement;
import app.workitem.transit.ModelElement2;

/**
 * Registry holding the handlers for different element types.
 */
public class HandlerRegistry {
	
	/**
	 * Instance field initializers run before this constructor body, so the handlers map already
	 * exists when registerAll starts filling it.
	 */
	private HandlerRegistry() {
		registerAll();
		
	}
	
	private void registerAll() {
		register("PERTTask", new PertTaskHandler());
		registerCoreTypes();
	}

	private void registerCoreTypes() {
		registerTaskTypes();
		registerEventTypes();
		register("BPGateway", new GatewayHandler());
		registerSequenceTypes();
		register("BPTextAnnotation", new TextAnnotationHandler());
	}
	
	private void registerSequenceTypes() {
		register("BPSequenceFlow", new SequenceFlowHandler());
		register("BPAssociation", new AssociationHandler());
	}
	
	private void registerEventTypes() {
		register ("BPStartEvent", new StartEventHandler());
		register ("BPIntermediateEvent",  new IntermediateEventHandler());
		register("BPEndEvent", new ResultHandler());
	}

	private void registerTaskTypes() {
		register("BPTask", new TaskHandler());
		register("BPSubProcess", new SubProcessHandler());
	}
	
	
	private final PropertyHandler fallbackHandler = new DefaultHandler();
	private final Map<String, PropertyHandler> handlers = new HashMap<String, PropertyHandler>(10);
	
	
	/**
	 * Entries with a null or empty type, or a null handler, are dropped without notice.
	 * Registering a type a second time replaces the earlier handler, because HashMap.put
	 * overwrites the value.
	 */
	private void register(final String modelType, final PropertyHandler handler) {
		if (modelType == null || modelType.length() <= 0 || handler == null) {
			return;
		}
		handlers.put(modelType, handler);
	}
	

	
	private static HandlerRegistry instance = null;

	/**
	 * Get the handler registry.
	 * @return  Handler registry.
	 */
	public static HandlerRegistry getInstance() {
		// The first call creates the registry, and every later call returns that same object.
		if (instance == null) {
			instance = new HandlerRegistry();
		}
		return instance;
	}

	/**
	 * Loads the data from the given user object.
	 * @param element
	 * @param userdata
	 */
	public void load(final ModelElement2 element, final XmlElement userdata) {
		// A null element or null data makes load do nothing, so no handler is ever reached with
		// nulls.
		if (element == null || userdata == null) {
			return;
		}
		// The chosen handler casts the element to its own class, so an element carrying a
		// registered model type must be of that class. For example, "BPGateway" selects
		// GatewayHandler, which casts to ShapeProperties.
		handlerFor(element).load(element, userdata);
	}
	
	
	/**
	 * Returns null only for a null element, and the public callers filter that out first. A type
	 * with no entry resolves to fallbackHandler. That includes a null type, since register never
	 * stores a null key.
	 */
	private PropertyHandler handlerFor(final ModelElement2 element) {
		PropertyHandler ret = null;
		if (element != null) {
			
			ret = handlers.get(element.getModelType());
			
			if (ret == null) {
				ret = fallbackHandler;
			}
		}
		return ret;
	}
	
	
	/**
	 * Reset values contained in the user object and write them in the given element.
	 * @param element
	 */
	public void reset(final ModelElement2 element, final XmlElement userdata) {
		if (element == null || userdata == null) {
			return;
		}
		handlerFor(element).reset(element, userdata);
	}

}
