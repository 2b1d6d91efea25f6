package app.upgrade;

import java.util.ArrayList;
import java.util.List;

import app.util.Logger2;

/** The upgrade steps run on an opened project, by the version each brings it to. */
public class UpgradeLog {
    private final List<String> versions = new ArrayList<>();

    public void recordVersion(String version) {
        versions.add(version);
        Logger2.info("Project upgraded to " + version);
    }

    public String[] getVersions() {
        return versions.toArray(new String[0]);
    }
}
