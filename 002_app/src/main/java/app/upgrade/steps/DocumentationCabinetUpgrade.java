/*
 * Registers the three Documentation Cabinet types, cabinet, drawer and link, through TypeRegistry,
 * passing the context, the options and the version string from getVersion.
 */
package app.upgrade.steps;

import app.registry.TypeRegistry;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

/**
 * Support Documentation Cabinet
 */
public class DocumentationCabinetUpgrade extends Upgrade
{
	@Override
	protected String getVersion()
	{
		return "20161202";
	}

	public String getDescription()
	{
		return "Support Documentation Cabinet";
	}

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		TypeRegistry.registerTypes(ctx, options, getVersion(), new String[] {
			"DocumentationCabinetCabinet",
			"DocumentationCabinetDrawer",
			"DocumentationCabinetLink"
		});
	}
}
