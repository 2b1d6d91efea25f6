package app.storage;

/** A value of a tagged-value enumeration, at its place in its type's list (a row of UxTaggedValueEnumValue). */
public class TaggedValueEnumValue extends Entity2 implements Listed {
    private Integer enumTypeVpId;
    private String value;
    private int listIndex;


    public Integer getEnumTypeVpId() {
        return enumTypeVpId;
    }

    public void setEnumTypeVpId(Integer enumTypeVpId) {
        this.enumTypeVpId = enumTypeVpId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getListIndex() {
        return listIndex;
    }

    public void setListIndex(int listIndex) {
        this.listIndex = listIndex;
    }
}
