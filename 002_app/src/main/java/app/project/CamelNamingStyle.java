/*
 * Applies a naming convention to model elements: class names get an upper-case first letter, and
 * attribute, operation and parameter names get a lower-case one. Attributes whose modifiers mark
 * them constant are written entirely in upper case. Each method changes a name only when it is
 * non-null, non-empty and its first letter has the wrong case.
 */
package app.project;

import app.workitem.transit.AttributeElement;
import app.workitem.transit.ClassElement;
import app.workitem.transit.Modifiers;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;

/**
 * CamelCasing
 */
public class CamelNamingStyle implements NamingStyle {
    private String lastName;

    public void applyToAttribute(AttributeElement att) {

        String name = att.getName();
        if (name != null && name.length() > 0){

            Modifiers multi = att.getModifiers();

            // A constant attribute skips the first-letter rule, and the whole name is upper-cased
            // with no separators inserted, so "maxSize" becomes "MAXSIZE".
            if (multi != null && multi.isConstant()){
                att.setName(name.toUpperCase());

            } else {
                //fix the name
                if (Character.isUpperCase(name.charAt(0))){
                    att.setName(NamingConverter.decapitalize(name));
                }
            }
        }
    }

    public void applyToNamespace(ClassElement ns) {

        String name = ns.getName();
        if (name != null && name.length() > 0){
            if (Character.isLowerCase(name.charAt(0))){
                ns.setName(NamingConverter.capitalize(name));
            }
        }
    }

    public void applyToOperation(OperationElement op) {

        String name = op.getName();
        if (name != null && name.length() > 0){
            if (Character.isUpperCase(name.charAt(0))){
                // NamingConverter.renameOperation keeps the old name when a sibling operation
                // already has the decapitalized name and the same parameter signature; its boolean
                // result is not checked here.
                NamingConverter.renameOperation(op, NamingConverter.decapitalize(name));
            }
        }
    }

    public void applyToParameter(ParameterElement param) {

        lastName = param.getName();
        if (lastName != null && lastName.length() > 0){
            if (Character.isUpperCase(lastName.charAt(0))){
                param.setName(NamingConverter.decapitalize(lastName));
            }
        }
    }
}
