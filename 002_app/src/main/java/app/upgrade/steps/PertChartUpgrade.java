/*
 * Registers the three PERT types, dependency, lane and task, through TypeRegistry with this step's
 * version, then adds a PERTTask shape through PaletteUpdates.addShape with the argument 3.
 */
package app.upgrade.steps;

import app.registry.TypeRegistry;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * Support PERT chart
 */
public class PertChartUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161111";
	}

	public String getDescription()
	{
		return "Support PERT Chart";
	}

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		TypeRegistry.registerTypes(ctx, options, getVersion(), new String[] {
			"PERTDependency",
			"PERTLane",
			"PERTTask"
		});

		PaletteUpdates.addShape(ctx, options, "PERTTask", "", "", 3, false);
	}
}
