/*
 * Callbacks that a naming style implements. NamingConverter.applyToElements calls applyToNamespace
 * for each class, then the attribute, operation and parameter methods for its members.
 */
package app.project;

import app.workitem.transit.AttributeElement;
import app.workitem.transit.ClassElement;
import app.workitem.transit.OperationElement;
import app.workitem.transit.ParameterElement;

/**
 * Visitor protocol for naming styles
 */
interface NamingStyle {

    void applyToNamespace(ClassElement ns);
    void applyToAttribute(AttributeElement param);
    void applyToOperation(OperationElement op);
    void applyToParameter(ParameterElement param);
}
