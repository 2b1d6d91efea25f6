/*
 * Holds one picked object so callers can treat it uniformly: a diagram, a diagram element with its
 * model element, or a bare model element. of() chooses the constructor from the object's runtime
 * type. getValue() returns the most specific object held, and isValid() checks each held object
 * with DiagramValidator. Equality and hashing use the reference identity of the three
 * single-object fields.
 */
package app.project;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.validation.DiagramValidator;
import app.workitem.transit.ModelElement2;

/**
 * Simple struct type
 */
public class ElementHolder {

    private final ModelElement2 element;
    /**
     * Only the two-argument array constructor sets this field; of() never does, and equals and
     * hashCode ignore it.
     */
    private final ModelElement2[] elements;
    private final DiagramElement2 classElement;
    private final Diagram featureElement;

    public ElementHolder(ModelElement2 element){
        this.element = element;
        this.elements = null;
        this.classElement = null;
        this.featureElement = null;
    }

    public ElementHolder(ModelElement2 element, ModelElement2[] elements){
        this.element = element;
        this.elements = elements;
        this.classElement = null;
        this.featureElement = null;
    }

    public ElementHolder(ModelElement2 element, DiagramElement2 classElement){
        this.element = element;
        this.elements = null;
        this.classElement = classElement;
        this.featureElement = null;
    }

    public ElementHolder(Diagram featureElement){
        this.element = null;
        this.elements = null;
        this.classElement = null;
        this.featureElement = featureElement;
    }

    public ModelElement2 getElement() {
        return element;
    }

    public ModelElement2[] getElements() {
        return elements;
    }

    public DiagramElement2 getClassElement() {
        return classElement;
    }

    public Diagram getFeatureElement() {
        return featureElement;
    }

    /**
     * Returns null for null input and for any object that is none of the three types. Diagram is
     * tested first, so an object that is both a Diagram and a DiagramElement2 is held as a
     * diagram. A DiagramElement2 also stores its model element.
     */
    public static ElementHolder of(Object obj){
        ElementHolder holder = null;
        if (obj != null){
            if (obj instanceof Diagram){
                holder = new ElementHolder((Diagram)obj);

            } else if (obj instanceof DiagramElement2){
                DiagramElement2 de = (DiagramElement2)obj;
                holder = new ElementHolder(de.getModelElement(), de);

            } else if (obj instanceof ModelElement2){
                holder = new ElementHolder((ModelElement2)obj);
            }
        }
        return holder;
    }

    /**
     * Checks the diagram, then the diagram element, then the model element, and returns the first
     * non-null one. A holder built from a DiagramElement2 therefore yields the diagram element,
     * not its model element.
     */
    public Object getValue(){
        Diagram feature = getFeatureElement();
        if (feature != null){
            return feature;
        }
        DiagramElement2 classElem = getClassElement();
        if (classElem != null){
            return classElem;
        }
        ModelElement2 element = getElement();
        if (element != null){
            return element;
        }
        return null;
    }

    /**
     * Starts as true and checks only the fields that are not null, skipping later checks once one
     * fails. A holder whose fields are all null counts as valid.
     */
    public boolean isValid(){

        boolean valid = true;

        Diagram feature = getFeatureElement();
        if (feature != null){
            valid = DiagramValidator.isValid(feature);
        }

        DiagramElement2 de = getClassElement();
        if (valid && de != null){
            valid = DiagramValidator.isValidElement(de);
        }

        ModelElement2 me = getElement();
        if (valid && me != null){
            valid = DiagramValidator.isValid(me);
        }

        return valid;
    }

    @Override
    public boolean equals(Object target){
        // The same instance falls through to the final return of true.
        if (this == target){

        } else if (target instanceof ElementHolder){
            ElementHolder other = (ElementHolder)target;

            if (getElement() != other.getElement()){
                return false;
            }
            if (getClassElement() != other.getClassElement()){
                return false;
            }
            if (getFeatureElement() != other.getFeatureElement()){
                return false;
            }
            return true;

        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        // identityHashCode matches the reference comparison in equals and gives 0 for a null
        // field.
        int result = System.identityHashCode(getElement());
        result = 31 * result + System.identityHashCode(getClassElement());
        result = 31 * result + System.identityHashCode(getFeatureElement());
        return result;
    }
}
