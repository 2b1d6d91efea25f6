/*
 * Receives a model element together with its old and new names for relations, attributes,
 * operations and parameters. Package renames pass only the new name.
 */
package app.reverse;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;
import app.workitem.transit.RelationModel;

public interface NameUpdateListener {

    void updateRelationName(RelationModel relation, String oldName, String newName);

    void updateAttributeName(AttributeModel attribute, String oldName, String newName);

    void updateOperationName(OperationModel operation, String oldName, String newName);

    void updateParameterName(ParameterModel parameter, String oldName, String newName);

    void updatePackageName(ModelElement2 packageItem, String newName);
}
