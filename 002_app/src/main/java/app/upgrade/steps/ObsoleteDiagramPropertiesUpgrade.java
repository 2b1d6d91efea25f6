/*
 * Strips six legacy view and translate or scale keys from every diagram's properties, saving a
 * diagram only when at least one key was present. Diagrams with a null or empty property string
 * are skipped without parsing.
 */
package app.upgrade.steps;

import app.properties.PropertySet;
import app.storage.DiagramObject;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * Removes the "lastView" and "qp" diagram properties
 */
public final class ObsoleteDiagramPropertiesUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161123";
	}

	public String getDescription()
	{
		return "Remove obsolete diagram properties";
	}

	private static final String[] legacyPropertyNames = {
		"lastViewX",
		"lastViewY",
		"qpTranslateX",
		"qpTranslateY",
		"qpScaleX",
		"qpScaleY"
	};

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
    	DiagramObject[] diagrams = ctx.getDiagrams().getAll();

    	if (diagrams != null && diagrams.length > 0)
    	{
    		for (DiagramObject diagram : diagrams)
    		{
    			cleanDiagram(ctx, options, diagram);
    		}
    	}
	}

	private void cleanDiagram(ModelContext ctx, UpgradeOptions options, DiagramObject diagram)
		throws Exception
	{
		String propertiesStr = diagram.getProperties();
		if (propertiesStr != null && propertiesStr.length() > 0)
		{
			PropertySet diagramProps = parseProperties(propertiesStr);
			// A null parse result is skipped too, and the save happens only when
			// removeObsoleteProperties reports a change, so diagrams without these keys are not
			// rewritten.
			if (diagramProps != null && removeObsoleteProperties(diagramProps))
			{
				diagram.setProperties( serializeProperties(diagramProps) );
				saveElement(ctx, diagram, options);
			}
		}
	}

	private static boolean removeObsoleteProperties(PropertySet diagramProps)
	{
		boolean changed = false;

		for (String legacyPropName : legacyPropertyNames)
		{
			// Each name is checked, so changed is true only for keys actually present; e.g. a
			// diagram holding only qpScaleX is saved once with that key gone.
			if (diagramProps.hasProperty(legacyPropName))
			{
				diagramProps.remove(legacyPropName);
				changed = true;
			}
		}

		return changed;
	}
}
