package app.workitem.transit;

/** A tagged value: it belongs to the element it is defined for. */
public interface TaggedValue extends ModelElement2 {
    ModelElement3 getElement();

    void setElement(ModelElement3 element);

    /** The value as text ("value"). */
    default String getValue() {
        return getModelPropertyAsString("value");
    }

    default void setValue(String value) {
        setModelPropertyAsString("value", value);
    }

    /** A flag's value, kept as its text ("true" or "false"). */
    default void setBooleanValue(String value) {
        setValue(value);
    }

    /** How the value is kept: 3 flag, 4 text, 8 date, 9 date-time ("valueType"). */
    default int getValueType() {
        return getModelPropertyAsInt("valueType");
    }

    default void setValueType(int valueType) {
        setModelPropertyAsInt("valueType", valueType);
    }

    /** The kind of tagged value ("kind"). */
    default int getKind() {
        return getModelPropertyAsInt("kind");
    }

    default void setKind(int kind) {
        setModelPropertyAsInt("kind", kind);
    }

    /** The label the value is shown with: its nickname, else (when asked) its name. */
    default String getLabel(boolean nameWhenNone) {
        String nickname = getNickname();
        return nickname != null || !nameWhenNone ? nickname : getName();
    }

    /** The tag definition the value is of ("tagDefinition"); null where it has none. */
    default ModelElement3 getTagDefinition() {
        ModelElement2 definition = getModelPropertyAsMetaModelElement("tagDefinition");
        return definition instanceof ModelElement3 ? (ModelElement3) definition : null;
    }
}
