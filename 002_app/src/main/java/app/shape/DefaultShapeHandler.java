/*
 * Default reaction to an added or updated diagram element: it marks the element as changed. A
 * DeployedObject is flagged with setDeployedModified and any other element with setModified. The
 * XmlElement argument is not read.
 */
package app.shape;

import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;
import app.xml.XmlElement;

public class DefaultShapeHandler<D extends DiagramElement2> implements ShapeHandler<D>
{

	@Override
	public void onAdd(D added, XmlElement element)
	{
		applyFlag(added);
	}

	private static void applyFlag(DiagramElement2 added)
	{
		if (added instanceof DeployedObject)
		{
			added.setDeployedModified(true);
		}
		else
		{
			added.setModified(true);
		}
	}

	@Override
	public void onUpdate(D added, XmlElement element)
	{
		applyFlag(added);
	}

}
