package app.profiledata;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.workspace.Workspace;

/**
 * The profiles stored in the workspace, a folder a kind (profiles/KIND), a file a profile (its
 * name the key, its text the data).
 */
public final class ProfileStore {

    private ProfileStore() {
    }

    static File folder(byte kind) {
        return new File(new File(Workspace.getInstance().getDirectory(), "profiles"), String.valueOf(kind));
    }

    /** The profiles of the kind by key; null where none is stored. */
    public static ProfileData[] load(byte kind) {
        File[] files = folder(kind).listFiles(File::isFile);
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        List<ProfileData> profiles = new ArrayList<>();
        for (File file : files) {
            try {
                profiles.add(new ProfileData(file.getName(), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                // an unreadable profile is left out
            }
        }
        return profiles.toArray(new ProfileData[0]);
    }
}
