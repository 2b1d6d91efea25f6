package app.workitem.transit;

/**
 * The modifiers of an attribute: whether it is a constant.
 */
public final class Modifiers {

    private final boolean constant;

    public Modifiers(boolean constant) {
        this.constant = constant;
    }

    public boolean isConstant() {
        return constant;
    }
}
