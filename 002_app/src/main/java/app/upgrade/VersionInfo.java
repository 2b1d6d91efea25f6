package app.upgrade;

import app.persist.FormatDetector;

/** The format of an opened project file and of its data file, against the current format. */
public class VersionInfo {
    private String projectVersion;
    private String dataVersion;

    public VersionInfo(String projectVersion, String dataVersion) {
        this.projectVersion = projectVersion;
        this.dataVersion = dataVersion;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public String getDataVersion() {
        return dataVersion;
    }

    public boolean isProjectCurrent() {
        return FormatDetector.CURRENT_FORMAT.equals(projectVersion);
    }

    public boolean isDataCurrent() {
        return FormatDetector.CURRENT_FORMAT.equals(dataVersion);
    }

    /** Both are taken as current from now on: the next save writes the current format. */
    public void upgrade() {
        projectVersion = FormatDetector.CURRENT_FORMAT;
        if (dataVersion != null) {
            dataVersion = FormatDetector.CURRENT_FORMAT;
        }
    }
}
