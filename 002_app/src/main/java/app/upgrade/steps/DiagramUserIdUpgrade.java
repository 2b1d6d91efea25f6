/*
 * Moves the bpmnId property of every BusinessProcessDiagram to userID, saving only diagrams that
 * had it, then calls PaletteUpdates.addShape for that diagram type.
 */
package app.upgrade.steps;

import app.properties.PropertySet;
import app.property.PropertyValue;
import app.storage.DiagramObject;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * Support Diagram User ID
 */
public class DiagramUserIdUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161207";
	}

	public String getDescription()
	{
		return "Support Diagram User ID";
	}

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		// Update existing BPMN Process Diagrams that have BPMN IDs

		DiagramObject[] diagrams = ctx.getDiagrams().getByType("BusinessProcessDiagram");

		if (diagrams != null)
		{
			for (DiagramObject diagram : diagrams)
			{
				PropertySet diagramProps = parseProperties(diagram.getProperties());

				PropertyValue propValue = diagramProps.getValue("bpmnId");

				// A present bpmnId is always removed but copied only when it is a string;
				// otherwise the diagram is saved with no userID written.
				if (propValue != null)
				{
					if (propValue.isString())
					{
						setProperty(diagramProps, "userID", propValue.asString());
					}

					diagramProps.remove("bpmnId");

					diagram.setProperties( serializeProperties(diagramProps) );

					saveElement(ctx, diagram, options);
				}
			}
		}

		// Runs even when no diagram was found or changed.
		PaletteUpdates.addShape(ctx, options, "BusinessProcessDiagram", "", "", -1, false);
	}
}
