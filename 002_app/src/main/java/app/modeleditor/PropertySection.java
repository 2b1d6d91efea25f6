/*
 * A row of controls bound to keys of the element's property text.
 */
package app.modeleditor;

import java.awt.Component;

import v.axc.PropertyMap;

public interface PropertySection {

	public abstract Component getComponent();

	public abstract void loadElement(PropertyMap props);

}
