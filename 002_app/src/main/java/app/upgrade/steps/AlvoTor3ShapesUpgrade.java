/*
 * Resets the shape type of elements of five AlvoTor types. Each element's properties are parsed,
 * an outer and an inner shape type are looked up through ShapeHelper, and the bounds are read
 * before any change. Outer types outside 1 to 3 become type 6 at the same size, with a name
 * alignment taken from the inner type. Every element found is saved, changed or not, and the two
 * flag maps are shared by all lookups of the run.
 */
package app.upgrade.steps;

import java.awt.Rectangle;
import java.util.HashMap;

import app.properties.PropertySet;
import app.storage.ModelContext;
import app.storage.TypedElement;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

public class AlvoTor3ShapesUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161028";
	}

	public String getDescription()
	{
		return "AlvoTor 3.0 shapes";
	}

	/**
	 * AlvoTor 3 related shape transformations
	 */
	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		String[] types = {"AlvoTorStakeholder", "AlvoTorDriver", "AlvoTorAssessment", "AlvoTorGoal",
			"AlvoTorPrinciple"};

		HashMap typeFlags = new HashMap();

		HashMap innerTypeFlags = new HashMap();

		TypedElement[] shapes;

		for (int n = 0; n < types.length; n++)
		{
			shapes = ctx.getTypedElements().findByType(types[n]);

			if (shapes != null)
			{
				for (int x = 0; x < shapes.length; x++)
				{
					TypedElement shape = shapes[x];

					PropertySet shapeProps = parseProperties(shape.getProperties());

					int shapeType = ShapeHelper.lookupShapeType(shape, shapeProps, ctx, typeFlags);
					int innerShapeType = ShapeHelper.lookupShapeType(shape, shapeProps, ctx, innerTypeFlags, false);

					// Read before setShapeType, so the size written back is the old width and
					// height.
					Rectangle bounds = ShapeHelper.getBounds(shapeProps);

					// Shapes other than types 1 to 3 are reset to type 6 at their current size,
					// with the name alignment derived from the inner shape type
					if (1 != shapeType && 2 != shapeType && 3 != shapeType)
					{
						int alignment;

						// Inner type 0, 6 or 3 gives alignment 0; 2, 8 or 5 gives 2; any other
						// inner type, such as 4, gives 1.
						if (0 != innerShapeType && 6 != innerShapeType && 3 != innerShapeType)
						{
							if (2 != innerShapeType && 8 != innerShapeType && 5 != innerShapeType)
							{
								alignment = 1;
							}
							else
							{
								alignment = 2;
							}
						}
						else
						{
							alignment = 0;
						}

						ShapeHelper.setShapeType(shapeProps, 6);

						ShapeHelper.setSize(shapeProps, bounds.width, bounds.height);

						setProperty(shapeProps, "modelElementNameAlignment", alignment);
					}

					shape.setProperties( serializeProperties(shapeProps) );

					saveElement(ctx, shape, options);
				}
			}
		}
	}
}
