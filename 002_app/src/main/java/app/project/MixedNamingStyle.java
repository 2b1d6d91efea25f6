/*
 * Applies a naming convention in which class and operation names get an upper-case first letter
 * and parameter names a lower-case one. Attribute names depend on visibility: private ones get a
 * lower-case first letter and public ones an upper-case one. Attribute and operation names that
 * are null, empty or contain a dot are left alone.
 */
package app.project;

import app.workitem.transit.AttributeElement;
import app.workitem.transit.ClassElement;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;
import app.workitem.transit.ParameterVisibility;

/**
 * Naming style which capitalizes classes and operations, decapitalizes
 * parameters, decapitalizes private attributes and capitalizes public ones
 */
public class MixedNamingStyle implements NamingStyle {

    public void applyToAttribute(AttributeElement att) {

        String name = att.getName();
        if (name != null && name.length() > 0){
            if (name.indexOf('.') == -1){

                // getVisibility() must not be null here, because equals is called on it. Any
                // visibility other than private or public, such as protected, leaves the name as
                // is.
                if (att.getVisibility().equals(ParameterVisibility.PRIVATE)){
                    //fix the name
                    if (Character.isUpperCase(name.charAt(0))){
                        att.setName(NamingConverter.decapitalize(name));
                    }
                } else if (att.getVisibility().equals(ParameterVisibility.PUBLIC)){
                    if (Character.isLowerCase(name.charAt(0))){
                        att.setName(NamingConverter.capitalize(name));
                    }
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
            if (name.indexOf('.') == -1){

                if (Character.isLowerCase(name.charAt(0))){
                    // renameOperation keeps the old name when a sibling operation already has the
                    // capitalized name and the same parameter signature, so run() stays unchanged
                    // beside an existing Run().
                    NamingConverter.renameOperation(op, NamingConverter.capitalize(name));
                }
            }
        }
    }

    public void applyToParameter(ParameterElement param) {

        String name = param.getName();
        if (name != null && name.length() > 0){
            if (Character.isUpperCase(name.charAt(0))){
                param.setName(NamingConverter.decapitalize(name));
            }
        }
    }
}
