package app.project;

import java.util.Map;

/** What is known about a project besides its file: its branches, thumbnail and properties. */
public record ProjectMeta(BranchRef[] getBranches, byte[] getThumbnail, Map<String, String> getProperties) {
}
