/*
 * Records reverse-engineered Java code details on model attributes, operations and parameters.
 * Flag, option and kind setters create the Java detail element through the owner's repository only
 * when a value is being set, and only update an existing detail when it is being cleared. Calls
 * for abstract, leaf, attribute kind and modifiers are ignored, and the three queries always
 * report false. Implementation names are stored in an ImplModel hung from the operation's
 * "javaDetail" property.
 */
package app.reverse;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.ImplModel;
import app.workitem.transit.JavaAttributeCodeDetail;
import app.workitem.transit.JavaOperationCodeDetail;
import app.workitem.transit.JavaParameterCodeDetail;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;

class JavaDetailUpdater implements CodeDetailUpdater {

    final ReverseEngine owner;

    JavaDetailUpdater(ReverseEngine owner) {
        this.owner = owner;
    }

    /**
     * True creates a missing JavaAttributeCodeDetail and sets its flag; false only clears the flag
     * on an existing detail.
     */
    public void setAttributeFlag(AttributeModel attribute, boolean value) {
        JavaAttributeCodeDetail detail = attribute.getJavaDetail();
        if (value) {
            if (detail == null) {
                attribute.setJavaDetail(detail = (JavaAttributeCodeDetail) owner.repository
                        .createModelElement("JavaAttributeCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    public void setOperationFlag(OperationModel operation, boolean value) {

        JavaOperationCodeDetail detail = operation.getJavaDetail();
        if (value) {
            if (detail == null) {
                operation.setJavaDetail(detail = (JavaOperationCodeDetail) owner.repository
                        .createModelElement("JavaOperationCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    public void setOperationAbstract(OperationModel operation, boolean value) {
        // no implements
    }

    /**
     * Java keeps three separate booleans, and each recognised kind sets exactly one of them while
     * clearing the other two. For example, "destructor" gives constructor false, destructor true
     * and operator false. Null or "function" clears all three on an existing detail. An
     * unrecognised string creates the detail and leaves all three as they were.
     */
    public void setOperationKind(OperationModel operation, String value) {
        JavaOperationCodeDetail detail = operation.getJavaDetail();
        if ((value != null) && !"function".equals(value)) {
            if (detail == null) {
                operation.setJavaDetail(detail = (JavaOperationCodeDetail) owner.repository
                        .createModelElement("JavaOperationCodeDetail", true));
            }
            if ("constructor".equals(value)) {
                detail.setConstructor(true);
                detail.setDestructor(false);
                detail.setOperator(false);
            } else if ("destructor".equals(value)) {
                detail.setConstructor(false);
                detail.setDestructor(true);
                detail.setOperator(false);
            } else if ("operator".equals(value)) {
                detail.setConstructor(false);
                detail.setDestructor(false);
                detail.setOperator(true);
            }
        } else {
            if (detail != null) {
                detail.setConstructor(false);
                detail.setDestructor(false);
                detail.setOperator(false);
            }
        }
    }

    public void setParameterFlag(ParameterModel operation, boolean value) {
        JavaParameterCodeDetail detail = operation.getJavaDetail();
        if (value) {
            if (detail == null) {
                operation.setJavaDetail(detail = (JavaParameterCodeDetail) owner.repository
                        .createModelElement("JavaParameterCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    /**
     * Follows the flag pattern. True creates a missing JavaParameterCodeDetail and sets option;
     * false only clears option on an existing detail.
     */
    public void setParameterOption(ParameterModel operation, boolean value) {
        JavaParameterCodeDetail detail = operation.getJavaDetail();
        if (value) {
            if (detail == null) {
                operation.setJavaDetail(detail = (JavaParameterCodeDetail) owner.repository
                        .createModelElement("JavaParameterCodeDetail", true));
            }
            detail.setOption(true);
        } else {
            if (detail != null) {
                detail.setOption(false);
            }
        }
    }

    public void setOperationLeaf(OperationModel operation, boolean value) {
        // skip
    }

    public void setAttributeKind(AttributeModel attribute, boolean value) {
        // skip
    }

    /**
     * Java details hold no virtual, abstract or destructor state here, so callers always get false
     * regardless of the operation.
     */
    public boolean isVirtual(OperationModel operation) {
        return false;
    }

    public boolean isAbstract(OperationModel operation) {
        return false;
    }

    public boolean isDestructor(OperationModel operation) {
        return false;
    }

    public void setOperationModifiers(OperationModel operation, int value) {
        // skip
    }

    /**
     * Reads the composite property "javaDetail" and creates JavaOperationCodeDetail and ImplModel
     * through the operation's own repository when they are missing. It overwrites the ImplModel's
     * name on every call.
     */
    public void setImplementationName(OperationModel operation, String value) {
        JavaOperationCodeDetail jetail = (JavaOperationCodeDetail) operation.getModelPropertyAsCompositeMetaModelElement("javaDetail");
        if (jetail == null) {
            jetail = (JavaOperationCodeDetail) operation.getModelRepository()
                    .createElement("JavaOperationCodeDetail");
            operation.setModelPropertyAsCompositeMetaModelElement("javaDetail", jetail);
        }
        ImplModel implModel = jetail.getImplModel();
        if (implModel == null) {
            implModel = (ImplModel) operation.getModelRepository()
                    .createElement("ImplModel");
            jetail.setImplModel(implModel);
        }
        implModel.setName(value);
    }
}
