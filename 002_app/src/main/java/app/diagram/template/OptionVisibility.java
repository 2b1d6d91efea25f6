/*
 * Declares a settable visibility flag with a matching getter.
 */
package app.diagram.template;

@Deprecated
public interface OptionVisibility {
    public void setVisible(boolean flag);
    public boolean isVisible();
}
