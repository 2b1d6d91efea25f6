/*
 * Declares the per-language operations the reverse engine calls to set and query code-detail
 * properties of attributes, operations and parameters. Each implementation decides which of these
 * calls to record and which to ignore.
 */
package app.reverse;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;

interface CodeDetailUpdater {

    void setAttributeFlag(AttributeModel attribute, boolean value);

    void setAttributeKind(AttributeModel attribute, boolean value);

    void setOperationFlag(OperationModel operation, boolean value);

    /**
     * Unlike the other setters, the kind arrives as a string. The implementations shown map
     * "constructor", "destructor" and "operator", and treat null or "function" as the plain case.
     */
    void setOperationKind(OperationModel operation, String value);

    void setParameterFlag(ParameterModel operation, boolean value);

    void setParameterOption(ParameterModel operation, boolean value);

    void setOperationAbstract(OperationModel operation, boolean value);

    void setOperationLeaf(OperationModel operation, boolean value);

    boolean isAbstract(OperationModel operation);

    boolean isVirtual(OperationModel operation);

    boolean isDestructor(OperationModel operation);

    void setOperationModifiers(OperationModel operation, int value);

    void setImplementationName(OperationModel operation, String value);
}
