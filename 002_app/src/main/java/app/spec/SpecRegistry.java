package app.spec;

import app.workitem.transit.ArrayUtil;

/**
 * Which model types have a specification the workbench opens (each element that a diagram of
 * its project shows, where the element opener finds it): all but the hidden container types.
 */
public final class SpecRegistry {

    private static final SpecRegistry INSTANCE = new SpecRegistry();

    public static SpecRegistry getInstance() {
        return INSTANCE;
    }

    public boolean supports(String modelType) {
        return modelType != null && !ArrayUtil.isHiddenType(modelType);
    }
}
