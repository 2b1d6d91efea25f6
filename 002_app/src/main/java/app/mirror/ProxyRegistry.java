package app.mirror;

import java.util.Hashtable;

import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.element.ModelObject;

/** Registry for child proxies of ChildElements and DeployedObjects.
  * The registry is used for locating a ChildProxyFinder that is able
  * to find the child proxies of a model object e.g. a child element or 
  * deployed object.
  * <p>
  * Please refer to the ChildProxyFinder for a detailed description 
  * of the structures contained in this registry.
  */

public class ProxyRegistry 
    {
    private Hashtable handlers;
    
    public ProxyRegistry() {
        init();
        }
    
    private void init() {
        setHandlers(new Hashtable());
        registerHandlers();
        }
    
    /**
     * Type names here are matched against getTypeName of the model object; a name registered twice
     * keeps only the last finder.
     */
    private void registerHandlers() {
        // stdTypes has no EnumerationLiteral, so Node, Component and DeploymentSpecification never
        // report enumeration literals.
        String[] stdTypes =
            {
            "Attribute", "Operation"
            };
        String[] extTypes =
            {
            "Attribute", "Operation", "EnumerationLiteral" 
            };
        // Finders without a property name read the element's own child proxies.
        register(new ChildProxyFinder("Class",extTypes));
        register(new ChildProxyFinder("DataType",extTypes));
        register(new ChildProxyFinder("Enumeration",extTypes));
        register(new ChildProxyFinder("InterfaceClass",extTypes));
        register(new ChildProxyFinder("StructuredInterface",extTypes));
        register(new ChildProxyFinder("Primitive",extTypes));
        register(new ChildProxyFinder("ComponentInterface",extTypes));
        register(new ChildProxyFinder("DeploymentSpecification",stdTypes));
        register(new ChildProxyFinder("Node",stdTypes));
        register(new ChildProxyFinder("Component",stdTypes));
        String[] columns = {"DBColumn"};
        register(new ChildProxyFinder("ProcedureResultSet",columns));
        register(new ChildProxyFinder("DBTable",columns));
        register(new ChildProxyFinder("DBView",columns));
        String[] procedure = {"Procedure"};
        register(new ChildProxyFinder("ProcedureContainer",procedure));
        String[] trigger = {"DBTrigger"};
        register(new ChildProxyFinder("DBTriggerContainer",trigger));
        String[] tag = {"TaggedValueDefinition"};
        // These three follow a named property of the element instead of its own children.
        register(new ChildProxyFinder("Stereotype","taggedValueDefinitions",tag));
        String[] taggedValues = {"TaggedValue"};
        register(new ChildProxyFinder("Requirement","taggedValues",taggedValues));
        String[] rule = {"BusinessRule"};
        register(new ChildProxyFinder("BusinessRuleGroup","businessRules",rule));
        String[] terms = {"GlossaryTermAttribute"};
        register(new ChildProxyFinder("Glossary",terms));
        }
    
    private void setHandlers(Hashtable handlers) {
        this.handlers = handlers;    
        }
    
    private Hashtable getHandlers() {
        return handlers;    
        }
    
    private void register(ChildProxyFinder finder) {
        // Null finders are skipped; Hashtable throws NullPointerException on a null key, so a
        // finder with a null name fails here.
        if (finder != null)
            getHandlers().put(finder.getName(),finder);     
        }
    
    /** Return the ChildProxyFinder for the provided ModelObject if there is an entry for the
      * type in the registry. The method will return null if there is no finder for the type.
      */
    public ChildProxyFinder find(ModelObject modelObject) {
        // Only ChildElement and DeployedObject supply a type name; any other object gets null.
        String typeName = typeNameOf(modelObject);
        if (typeName != null)
	        return (ChildProxyFinder)getHandlers().get(typeName);
        return null;
        }
    
    private String typeNameOf(ModelObject modelObject) {
        if (modelObject instanceof ChildElement) 
            return ((ChildElement)modelObject).getShapeType();
        else if (modelObject instanceof DeployedObject) 
            return ((DeployedObject)modelObject).getTypeName();
        return null;    
        }    
    }
