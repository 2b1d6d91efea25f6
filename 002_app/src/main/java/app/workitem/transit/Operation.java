package app.workitem.transit;

/**
 * An operation of a class with its return type, given as a template type, a type element or a
 * type name, and its documentation; its parameters are its children.
 */
public interface Operation extends OperationModel, TypedMember {

    int childrenCount(String modelType);

    ModelElement2 getChildAt(String modelType, int index);
}
