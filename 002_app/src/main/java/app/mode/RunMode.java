package app.mode;

import app.product.ProductInfo;

/**
 * The mode the program runs in, as the licence check set it: the licence level, 2 being an
 * evaluation, whose limits the process files check.
 */
public final class RunMode {

    private static final RunMode instance = new RunMode();

    private RunMode() {
    }

    public static RunMode getInstance() {
        return instance;
    }

    public int getMode() {
        return ProductInfo.level;
    }
}
