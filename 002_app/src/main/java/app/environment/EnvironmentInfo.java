package app.environment;

import diagram.export.DataSource;

/**
 * The running workbench as the program-wide project listener hands it on: the data source that
 * the exports take the open project from (Project.getDataSource).
 */
public interface EnvironmentInfo extends DataSource {
}
