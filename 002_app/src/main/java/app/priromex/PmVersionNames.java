/*
 * Fixed PropertyNames set for version, where each getter returns a constant string.
 */
package app.priromex;

final class PmVersionNames implements PropertyNames {
    public String getPropertyName() {
        return "pmVersion";
    }
    public String getContainerName() {
        return "PMVersionContainer";
    }
    public String getElementName() {
        return "PMVersion";
    }
}
