package app.upgrade;

import app.util.Logger2;

/** Notes each upgrade step run on an opened project, by the version it brings the project to. */
public class UpgradeLog {
    public void recordVersion(String version) {
        Logger2.info("Project upgraded to " + version);
    }
}
