package app.project;

import java.util.Iterator;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.AttributeElement;
import app.workitem.transit.ClassElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;
import app.workitem.transit.ParentElement;

/**
 * A helper class that applies a name convention for operations,
 * parameters, and attributes of the elements in a Project.
 */
public class NamingConverter {
    /**
     * Style which capitalizes classes, decapitalizes attributes, operations
     * and parameters, and writes constant attributes in upper case
     */
    public static final int STYLE_UPPER_CASE = 1;
    /**
     * Mixed style, see {@link MixedNamingStyle}
     */
    public static final int STYLE_CAMEL = 2;
    /**
     * Mixed style, see {@link MixedNamingStyle}
     */
    public static final int STYLE_PASCAL = 3;

    /**
     * Child kinds passed to childIterator; only attribute and operation children are visited under
     * each class.
     */
    private static String[] ATTRIBUTE_KINDS = {"Attribute", "Operation"};
    private static String[] PARAMETER_KINDS = {"Parameter"};

    /**
     * Converts the names of the classes, methods, and attributes of a project
     * using the given style. All members of all classes will be visited.
     *
     * @param style a style defined as one of the STYLE_* constants.
     *
     */
    public void applyToClass(Project project, int style){

        // Only elements of kind "Class" are passed on; other kinds are never renamed here.
        applyToElements(project.getProjectModel().getElementsByType("Class"), style);
    }

    /**
     * Utility method which converts the names of a number of classes,
     * methods, and attributes objects in a Project, using the given style.
     *
     * @param classes an array of Class objects
     * @param style a style defined as one of the STYLE_* constants.
     */
    public void applyToElements(ModelElement2[] classes, int style){

        // One style instance serves every class in the call. An unknown style number gives a style
        // that changes nothing.
        NamingStyle s = createStyle(style);

        for (int i = 0; i < classes.length; i++){
            // Entries that are not a ClassElement are skipped silently.
            if (classes[i] instanceof ClassElement){
                ClassElement curClass = (ClassElement)classes[i];
                s.applyToNamespace(curClass);

                Iterator children = curClass.childIterator(ATTRIBUTE_KINDS);
                while (children.hasNext()){
                    Object child = children.next();

                    if (child instanceof AttributeElement){
                            //attribute
                            s.applyToAttribute((AttributeElement)child);

                    } else if (child instanceof OperationElement){
                        //method
                        s.applyToOperation((OperationElement)child);

                        Iterator parameters = ((OperationElement)child).childIterator(PARAMETER_KINDS);
                        while (parameters.hasNext()){
                            Object param = parameters.next();
                            if (param instanceof ParameterElement){

                                s.applyToParameter((ParameterElement)param);
                            }
                        }
                    }
                }
            }
        }
    }

    private NamingStyle createStyle(int style){

        NamingStyle s;
        switch (style){
            // STYLE_UPPER_CASE maps to CamelNamingStyle, which upper-cases constant attributes.
            case STYLE_UPPER_CASE:

                s = new CamelNamingStyle();
                break;

            case STYLE_CAMEL:
            // Camel and Pascal share one style, so the number does not change the result.
            case STYLE_PASCAL:

                s = new MixedNamingStyle();
                break;

            default:
                s = new NoOpNamingStyle();
        }
        return s;
    }


    /**
     * Needs a non-empty name, because charAt(0) throws on "". For example, "Name" becomes "name".
     */
    static String decapitalize(String name){

        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    static String capitalize(String name){

        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Returns false and leaves the name unchanged when a sibling operation already has newName
     * with the same parameter part. Otherwise it renames and returns true.
     */
    static boolean renameOperation(OperationElement op, String newName){

        //refuse the rename if a sibling operation with the new name has the same parameter signature
        ParentElement parent = op.getParent();
        // Without a parent there are no siblings to check, so the rename always happens.
        if (parent != null){
            String sig = ArrayUtil.getSignature(op, true);
            // Only the part from the first '(' on is compared, so differing text before it does
            // not matter.
            sig = sig.substring(sig.indexOf('('));

            ModelElement2[] children = parent.toChildrenArray("Operation");
            for (int i = 0; i < children.length; i++){
                if (children[i] != op && children[i].getName().equals(newName)){
                    String sig2 = ArrayUtil.getSignature(children[i], true);
                    sig2 = sig2.substring(sig2.indexOf('('));
                    if (sig.equals(sig2)){
                        return false;
                    }
                }
            }
        }
        op.setName(newName);
        return true;
    }
}
