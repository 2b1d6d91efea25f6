/*
 * Callbacks that ShapeRegistry calls when a diagram element is added or updated; each receives the
 * element and an XmlElement.
 */
package app.shape;

import app.diagram.DiagramElement2;
import app.xml.XmlElement;

public interface ShapeHandler<D extends DiagramElement2>
{

	void onAdd(D added, XmlElement element);

	void onUpdate(D added, XmlElement element);

}
