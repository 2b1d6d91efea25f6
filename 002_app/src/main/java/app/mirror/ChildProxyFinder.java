package app.mirror;

import java.util.Iterator;
import java.util.Vector;

import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.element.ModelObject;

/** 
  * ChildProxyFinder is able to find the children proxies of
  * a parent model object. There are two different ways to find the
  * children:
  * <p>
  * 1. Using a model property of the parent.<br>
  * The property holds either a single element or a collection of elements.
  * A single element of one of the child types is returned itself, otherwise
  * the child proxies of the child types are collected from the property value.
  * <p>
  * For representing this property situation this class uses the following arrangement:
  * <p>
  * <blockquote><pre>
  * name               : Stereotype
  * propertyName       : taggedValueDefinitions
  * childTypes         : TaggedValueDefinition
  * </pre></blockquote>
  * <p>
  * 2. Using the child proxies of the parent element itself.<br>
  * A parent type and the children types directly related to the parent type are used.
  * <p>
  * For representing this structure this class uses the following arrangement:
  * <p>
  * <blockquote><pre>
  * name               : Class
  * propertyName       : null
  * childTypes         : Attribute Operation EnumerationLiteral 
  * </pre></blockquote>
  */

public class ChildProxyFinder
    {
    private String name;         // the parent type name
    private String propertyName; // the relation property
    private String[] childTypes; // the type names of the children
    
    /**
     * Single child type with no property: children are read from the parent element's own child
     * proxies.
     */
    public ChildProxyFinder(String name,String childType) {
        this(name,new String[] {childType});
        }
    
    public ChildProxyFinder(String name,String[] childTypes) {
        this(name,null,childTypes);
        }

    /**
     * Single child type reached through the named property of the parent element.
     */
    public ChildProxyFinder(String name,String propertyName,String childType) {
        this(name,propertyName,new String[] {childType});
        }
    
    public ChildProxyFinder(String name,String propertyName,String[] childTypes) {
        init(name,propertyName,childTypes);     
        }
    
    private void init(String name,String propertyName,String[] childTypes) {
        setName(name);
        setPropertyName(propertyName);
        setChildTypes(childTypes);
        }
        
    private void setName(String name) {
        this.name = name;
        }
    
    public String getName() {
        return name;    
        }
        
    private void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
        }
    
    private String getPropertyName() {
        return propertyName;    
        }
        
    private void setChildTypes(String[] childTypes) {
        this.childTypes = childTypes;
        }
    
    private String[] getChildTypes() {
        return childTypes;    
        }
    
    /** Check if the provided type is one of the child types of the finder. */
    public boolean hasChildType(String childType) {
        // A null argument never matches, and an empty childTypes array always gives false.
        int length = childTypes.length;
        for(int i=0;i<length;i++) {
            if (childTypes[i].equals(childType))
                return true;    
            }
        return false;    
        }    
    
    public MetaModelProxy[] findChildren(ModelObject modelObject) {
        String propertyName = getPropertyName();
        String[] childTypes = getChildTypes();
        // A null property name selects the parent's own child proxies; otherwise the named
        // property is followed.
        if (propertyName == null)
            return collectChildren(modelObject,childTypes);
        return collectPropertyChildren(modelObject,propertyName,childTypes);    
        }
    
    /**
     * Returns null, not an empty array, when the object is neither a ChildElement nor a
     * DeployedObject, has no element, or the iterator is null. An iterator with no items gives an
     * empty array.
     */
    protected MetaModelProxy[] collectChildren(ModelObject modelObject,String[] childTypes) {
        ModelElement2 element = null;
        if (modelObject instanceof ChildElement) 
            element = ((ChildElement)modelObject).getModelElement();
        else if (modelObject instanceof DeployedObject) 
            element = ((DeployedObject)modelObject).getModelElement();
        if (element != null) {
            Iterator i = element.childProxyIterator(childTypes,false);
            if (i != null) {
                    Vector v  = new Vector();
                    while (i.hasNext()) {
                        MetaModelProxy proxy = (MetaModelProxy)i.next();
                        v.add(proxy);
                        }
                    MetaModelProxy[] proxies = new MetaModelProxy[v.size()];
                    v.toArray(proxies);
                    return proxies;
                    }
            }
        return null;
        }
    
    /**
     * Returns null when the object has no element, the property is missing or of another kind, or
     * the property holds no value.
     */
    protected MetaModelProxy[] collectPropertyChildren(ModelObject modelObject,String propertyName,String[] childTypes) {
        ModelElement2 element = null;
        if (modelObject instanceof ChildElement) 
            element = ((ChildElement)modelObject).getModelElement();
        else if (modelObject instanceof DeployedObject) 
            element = ((DeployedObject)modelObject).getModelElement();
        if (element != null) {
            ModelProperty property = element.getModelPropertyByName(propertyName);
            if (property instanceof ElementProperty) {
                ModelElement2 value = ((ElementProperty)property).getValue();
                if (value != null) {
                    String modelType = value.getModelType();
                    if (modelType != null) {
                        // A value whose own type is one of the child types is the only child,
                        // returned as a one element array.
                        for(int i=0;i<childTypes.length;i++) {
                            if (modelType.equals(childTypes[i])) {
                                MetaModelProxy[] proxies = new MetaModelProxy[1];
                                proxies[0] = value.getMetaModelProxy();
                                return proxies;    
                                }
                            }
                        }
                    // Otherwise the value's own child proxies of the child types are collected.
                    Iterator i = value.childProxyIterator(childTypes,false);
                    if (i != null) {
                        Vector v  = new Vector();
                        while (i.hasNext()) {
                            MetaModelProxy proxy = (MetaModelProxy)i.next();
                            v.add(proxy);
                            }
                        MetaModelProxy[] proxies = new MetaModelProxy[v.size()];
                        v.toArray(proxies);
                        return proxies;
                        }
                    }
                }
            else if (property instanceof ElementCollectionProperty) {
                ElementCollection c = 
                    ((ElementCollectionProperty)property).getValue();
                if (c != null) {
                    Iterator i = c.metaModelProxyIterator(childTypes,false);
                    if (i != null) {
                        Vector v  = new Vector();
                        while (i.hasNext()) {
                            MetaModelProxy proxy = (MetaModelProxy)i.next();
                            v.add(proxy);
                            }
                        MetaModelProxy[] proxies = new MetaModelProxy[v.size()];
                        v.toArray(proxies);
                        return proxies;
                        }
                    }
                }   
            }
        return null;
        }
    }
