/*
 * Adds an Inactive column to the UxTag table; the model step does nothing. With a non-null
 * connection the database is prepared, the column added, UxProjectInfo.DbVersion set to this
 * step's version, the version recorded in the log, and every tag's Inactive set to 0.
 */
package app.upgrade.steps;

import java.sql.PreparedStatement;

import app.storage.DatabaseConnection;
import app.storage.ModelContext;
import app.upgrade.UpgradeLog;
import app.upgrade.UpgradeOptions;

public class DeactiveTagUpgrade extends repository
{
	@Override
	protected String getVersion()
	{
		return "20161109";
	}

	public String getDescription()
	{
		return "Support deactive tag";
	}

	@Override
	protected void upgradeModel(ModelContext ctx, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
	}

	@Override
	protected void upgradeDatabase(DatabaseConnection connection, UpgradeOptions options, UpgradeLog log)
		throws Exception
	{
		// A null connection skips the step and records nothing.
		if (connection != null)
		{
			// Prepare the database for the upgrade operation
			try
			{
				prepareDatabase(connection);

				// Alter database schema
				PreparedStatement ps = connection.prepareStatement("alter table UxTag add Inactive integer(1)");

				ps.executeUpdate();

				ps.close();

				// Update
				String sql = "update UxProjectInfo set DbVersion = ?";

				PreparedStatement versionPs = connection.prepareStatement(sql);

				versionPs.setString(1, "20161109");

				versionPs.executeUpdate();

				versionPs.close();

				// Record the completion of the upgrade step
				log.recordVersion(getVersion());

				// Set the default value
				sql = "update UxTag set Inactive = 0";

				PreparedStatement defaultPs = connection.prepareStatement(sql);

				defaultPs.executeUpdate();

				defaultPs.close();
			}
			finally
			{
				// Runs even when a statement throws, so closeDatabase follows prepareDatabase on
				// every path.
				closeDatabase(connection);
			}
		}
	}
}
