/*
 * Fixed PropertyNames set for status, where each getter returns a constant string.
 */
package app.priromex;

final class PmStatusNames implements PropertyNames {
    public String getPropertyName() {
        return "pmStatus";
    }
    public String getContainerName() {
        return "PMStatusContainer";
    }
    public String getElementName() {
        return "PMStatus";
    }
}
