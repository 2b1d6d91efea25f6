/*
 * Registers the single type BSElement through TypeRegistry, passing the context, the options and
 * the version string from getVersion.
 */
package app.upgrade.steps;

import app.registry.TypeRegistry;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * Support breakdown structure
 */
public class BreakdownStructureUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20170126";
	}

	public String getDescription()
	{
		return "Support breakdown structure";
	}

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		TypeRegistry.registerTypes(ctx, options, getVersion(), new String[] {
			"BSElement"
		});
	}
}
