package app.workitem.transit;

/**
 * An element of a breakdown structure, numbered within its parent ("code"): its level is its
 * depth among coded parents and its full code joins the codes from the top with dots (1.2.3).
 */
public interface CodedElement extends ModelElement2 {

    String CODE = "code";

    default int getCode() {
        return getModelPropertyAsInt(CODE);
    }

    default void setCode(int code) {
        setModelPropertyAsInt(CODE, code);
    }

    /** 1 for an element under no coded parent, one more per coded parent above. */
    default int getLevel() {
        return getParent() instanceof CodedElement ? ((CodedElement) getParent()).getLevel() + 1 : 1;
    }

    default boolean is2ndTier() {
        return getLevel() == 2;
    }

    /** Whether no coded element is under this one. */
    default boolean isLeaf() {
        for (ModelElement2 child : toChildrenArray()) {
            if (child instanceof CodedElement) {
                return false;
            }
        }
        return true;
    }

    default String getFullCode() {
        String code = String.valueOf(getCode());
        return getParent() instanceof CodedElement ? ((CodedElement) getParent()).getFullCode() + "." + code : code;
    }
}
