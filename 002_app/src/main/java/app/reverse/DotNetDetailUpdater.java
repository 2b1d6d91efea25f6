/*
 * Records reverse-engineered .NET code details on model attributes, operations and parameters.
 * Each setter follows the same pattern. A true or positive value lazily creates the .NET detail
 * element through the owner's repository and then sets the property. A false value only clears a
 * property on a detail that already exists, so clearing never creates elements. The queries report
 * false when an operation has no detail.
 */
package app.reverse;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.DotNetAttributeCodeDetail;
import app.workitem.transit.DotNetParameterCodeDetail;
import app.workitem.transit.ImplModel;
import app.workitem.transit.OperationCodeDetail;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;

class DotNetDetailUpdater implements CodeDetailUpdater {

    /**
     * Supplies the repository used to create missing detail elements.
     */
    final ReverseEngine owner;

    DotNetDetailUpdater(ReverseEngine owner) {
        this.owner = owner;
    }

    /**
     * For example, if attribute.getDotNetDetail() is null, passing true creates a
     * DotNetAttributeCodeDetail, attaches it and sets its flag, while passing false leaves the
     * attribute with no detail.
     */
    public void setAttributeFlag(AttributeModel attribute, boolean value) {
        DotNetAttributeCodeDetail detail = attribute.getDotNetDetail();
        if (value) {
            if (detail == null) {
                attribute.setDotNetDetail(detail = (DotNetAttributeCodeDetail) owner.repository
                        .createModelElement("DotNetAttributeCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    public void setOperationFlag(OperationModel operation, boolean value) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (value) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (OperationCodeDetail) owner.repository
                        .createModelElement("DotNetOperationCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    public void setOperationAbstract(OperationModel operation, boolean value) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (value) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (OperationCodeDetail) owner.repository
                        .createModelElement("DotNetOperationCodeDetail", true));
            }
            detail.setAbstract(true);
        } else {
            if (detail != null) {
                detail.setAbstract(false);
            }
        }
    }

    /**
     * Null and "function" both mean the default kind 0 and only touch an existing detail. Any
     * other string creates the detail first. An unrecognised string such as "getter" creates the
     * detail but leaves its kind unchanged.
     */
    public void setOperationKind(OperationModel operation, String value) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if ((value != null) && !"function".equals(value)) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (OperationCodeDetail) owner.repository
                        .createModelElement("DotNetOperationCodeDetail", true));
            }
            // Kinds 1, 2 and 3 are the codes read back elsewhere. isDestructor tests for 2.
            if ("constructor".equals(value)) {
                detail.setKind(1);
            } else if ("destructor".equals(value)) {
                detail.setKind(2);
            } else if ("operator".equals(value)) {
                detail.setKind(3);
            }
        } else {
            if (detail != null) {
                detail.setKind(0);
            }
        }
    }

    public void setParameterFlag(ParameterModel operation, boolean value) {
        DotNetParameterCodeDetail detail = operation.getDotNetDetail();
        if (value) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (DotNetParameterCodeDetail) owner.repository
                        .createModelElement("DotNetParameterCodeDetail", true));
            }
            detail.setFlag(true);
        } else {
            if (detail != null) {
                detail.setFlag(false);
            }
        }
    }

    /**
     * .NET parameters keep no option value, so this call is ignored.
     */
    public void setParameterOption(ParameterModel operation, boolean value) {
        // skip
    }

    public void setOperationLeaf(OperationModel operation, boolean value) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (value) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (OperationCodeDetail) owner.repository
                        .createModelElement("DotNetOperationCodeDetail", true));
            }
            detail.setLeaf(true);
        } else {
            if (detail != null) {
                detail.setLeaf(false);
            }
        }
    }

    /**
     * The boolean is stored as an integer kind: true gives 1 and false gives 0, the latter only
     * when a detail already exists.
     */
    public void setAttributeKind(AttributeModel attribute, boolean value) {
        DotNetAttributeCodeDetail detail = attribute.getDotNetDetail();
        if (value) {
            if (detail == null) {
                attribute.setDotNetDetail(detail = (DotNetAttributeCodeDetail) owner.repository
                        .createModelElement("DotNetAttributeCodeDetail", true));
            }
            detail.setKind(1);
        } else {
            if (detail != null) {
                detail.setKind(0);
            }
        }
    }

    /**
     * An operation without a .NET detail reports false rather than failing.
     */
    public boolean isVirtual(OperationModel operation) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (detail == null) {
            return false;
        }
        return detail.isVirtual();
    }

    public boolean isAbstract(OperationModel operation) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (detail == null) {
            return false;
        }
        return detail.isAbstract();
    }

    public boolean isDestructor(OperationModel operation) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if ((detail != null) && (detail.getKind() == 2)) {
            return true;
        }
        return false;
    }

    /**
     * Only values above zero create the detail, and only bit 0 is interpreted. A value of 3 sets
     * inline. A value of 2 creates the detail but changes nothing. A value of 0 or below does
     * nothing and never clears inline.
     */
    public void setOperationModifiers(OperationModel operation, int value) {
        OperationCodeDetail detail = operation.getDotNetDetail();
        if (value > 0) {
            if (detail == null) {
                operation.setDotNetDetail(detail = (OperationCodeDetail) owner.repository
                        .createModelElement("DotNetOperationCodeDetail", true));
            }

            if ((value & 1) > 0) {
                detail.setInline(true);
            }
        }
    }

    /**
     * Works on the composite property "cppDetail", not on the .NET detail read by the other
     * methods. It creates a CPPOperationCodeDetail and an ImplModel through the operation's own
     * repository when they are missing, then names the ImplModel.
     */
    public void setImplementationName(OperationModel operation, String value) {
        OperationCodeDetail cppDetail = (OperationCodeDetail) operation.getModelPropertyAsCompositeMetaModelElement("cppDetail");
        if (cppDetail == null) {
            cppDetail = (OperationCodeDetail) operation.getModelRepository()
                    .createElement("CPPOperationCodeDetail");
            operation.setModelPropertyAsCompositeMetaModelElement("cppDetail", cppDetail);
        }
        ImplModel implModel = cppDetail.getImplModel();
        if (implModel == null) {
            implModel = (ImplModel) operation.getModelRepository()
                    .createElement("ImplModel");
            cppDetail.setImplModel(implModel);
        }
        implModel.setName(value);
    }
}
