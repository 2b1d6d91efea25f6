package app.workitem.transit;

import java.io.File;
import java.util.Date;

import alvotor.metamodel.ModelContext;

/**
 * A reference of an element ("Reference"): a file attached to it, by its path ("url"), with a
 * description and the kind of reference ("type"). Its date is the file's last change.
 */
public class ModelItem extends DescribedElement implements ElementReference {
    public static final String MODEL_TYPE = "Reference";
    public static final String URL = "url";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";

    public ModelItem(ModelContext context) {
        super(context);
    }

    /** Declares the properties of a reference on its type's context. */
    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ModelItem.class, MODEL_TYPE);
        for (String name : new String[] {URL, DESCRIPTION, TYPE}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        return context;
    }

    public String getPath() {
        return getModelPropertyAsString(URL);
    }

    public void setPath(String path) {
        setModelPropertyAsString(URL, path);
    }

    public String getDescription() {
        return getModelPropertyAsString(DESCRIPTION);
    }

    public void setDescription(String description) {
        setModelPropertyAsString(DESCRIPTION, description);
    }

    /** The referenced file; null where the reference has no path. */
    public File getFile() {
        String path = getPath();
        return path == null || path.isEmpty() ? null : new File(path);
    }

    /** When the file last changed; null where it does not exist. */
    public Date getModifiedDate() {
        File file = getFile();
        return file != null && file.exists() ? new Date(file.lastModified()) : null;
    }

    /** The name (a diagram reference's without its diagram type, app.workitem.ArtifactName), or where it has none, the file's name. */
    public String getDisplayName() {
        app.workitem.ArtifactName artifact = new app.workitem.ArtifactName(this);
        String name = artifact.isValid() ? artifact.getLocalName() : getName();
        if (name == null || name.isEmpty()) {
            File file = getFile();
            name = file == null ? "" : file.getName();
        }
        return name;
    }

    /** The kinds of reference ("type"), by their codes: 0 file, 1 URL, 2 diagram, 3 folder, 4 shape, 5 model element. */
    private static final String[] KINDS = {"file", "url", "diagram", "folder", "shape", "model"};

    /** The code of the reference's kind (see KINDS); a file (0) where it names none or another. */
    public int getType() {
        String kind = getModelPropertyAsString(TYPE);
        for (int i = 0; i < KINDS.length; i++) {
            if (KINDS[i].equals(kind)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getKind() {
        return getType();
    }

    /** The type of the project's diagram a diagram reference (2) points at. */
    @Override
    public String getTypeId() {
        app.project.Project project = getType() == 2 ? getModelRepository().getProject() : null;
        app.diagram.Diagram diagram = project == null ? null : project.getDiagramHolder().findDiagram(getTargetId());
        return diagram == null ? null : diagram.getDiagramType();
    }

    /** What the reference points at: a path or address, or the id of a diagram, shape or element. */
    public String getTargetId() {
        return getPath();
    }
}
