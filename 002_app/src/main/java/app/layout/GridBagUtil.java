package app.layout;

/**
 * The cell placement helpers under the name the history dialog uses.
 */
public final class GridBagUtil extends GridBagHelper {

    private GridBagUtil() {
    }
}
