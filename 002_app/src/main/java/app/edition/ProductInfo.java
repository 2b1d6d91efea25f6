package app.edition;

/** The program's name and version as shown to the user and written into its files. */
public final class ProductInfo {
    public static final String PRODUCT_NAME = "Workbench";
    public static final String UML_PROJECT_NAME = "Workbench Project";
    private static final String VERSION_NAME = "2.x";

    private ProductInfo() {
    }

    public static String getProductName() {
        return PRODUCT_NAME;
    }

    public static String getVersionName() {
        return PRODUCT_NAME + " " + VERSION_NAME;
    }
}
