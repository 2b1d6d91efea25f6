package app.merge;

import java.util.ArrayList;
import java.util.Map;

import app.project.Project;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.IdMap;

/**
 * The build step of a project written out from a merge: it copies the source project's elements
 * and diagrams into the merged project, collecting the files and folders that go with them.
 */
interface BuildContext {
    void build(Project mergedProject, ElementRegistry elementRegistry, ArrayList files, ArrayList folders, IdMap idMap,
            Project source, Map idStringMapping, ElementMapping elementMapping);
}
