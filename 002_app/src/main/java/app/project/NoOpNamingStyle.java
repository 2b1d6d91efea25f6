/*
 * Implements every NamingStyle callback with an empty body, so names stay unchanged;
 * NamingConverter.createStyle uses it for any style number other than 1, 2 or 3.
 */
package app.project;

import app.workitem.transit.AttributeElement;
import app.workitem.transit.ClassElement;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;

/**
 * Naming style which leaves all names unchanged
 */
public class NoOpNamingStyle implements NamingStyle {

    public void applyToAttribute(AttributeElement param) {

    }

    public void applyToNamespace(ClassElement ns) {

    }

    public void applyToOperation(OperationElement op) {

    }

    public void applyToParameter(ParameterElement param) {

    }
}
