package app.merge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import app.project.Project;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.IdMap;

/** What one merge works with: both projects, the registry and id map of the copies, and its lists. */
class MergeContext {
    final ModelMerger merger;
    Project source;
    Project target;
    ElementRegistry registry;
    ArrayList pending;
    ArrayList deferred;
    IdMap idMap;
    HashMap lookup;
    ElementMapping mapping;
    ElementMapping elementMapping;
    Hashtable sourceIndex;
    Hashtable targetIndex;
    ArrayList files;
    ArrayList folders;
    Map idStringMapping;

    MergeContext(ModelMerger merger) {
        this.merger = merger;
    }
}
