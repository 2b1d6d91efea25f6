package app.engine;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.model.Template;
import app.parser.ParserContext;
import app.types.TemplateType;
import app.workspace.Workspace;

/**
 * The lookup of the template XMLs that a document template's tags name, over the workspace's
 * "templates" folder (as the template XML manager keeps them): a template of a kind for a model
 * type is Kind/modelType/name.xml, or Kind/name.xml for one the type's template list names.
 * Found and missing templates are remembered until the engine is closed.
 */
public class Engine implements ParserContext {

    private final File folder;
    private final Map<String, Template> found = new HashMap<String, Template>();

    private Engine(File folder) {
        this.folder = folder;
    }

    /** An engine over the current workspace's templates. */
    public static Engine instance() {
        Workspace workspace = Workspace.getInstance();
        return new Engine(workspace == null ? null : new File(workspace.getDirectory(), "templates"));
    }

    @Override
    public Template findTemplate(TemplateType kind, String modelType, String name) {
        if (folder == null || name == null || name.isEmpty()) {
            return null;
        }
        String key = kind + "/" + modelType + "/" + name;
        if (found.containsKey(key)) {
            return found.get(key);
        }
        File kindFolder = new File(folder, kind.name());
        Template template = null;
        if (new File(new File(kindFolder, modelType), name + ".xml").isFile() || new File(kindFolder, name + ".xml").isFile()) {
            template = new Template(kind, modelType, name);
        }
        found.put(key, template);
        return template;
    }

    /**
     * The template XML of the model type itself (Kind/modelType.xml, as the template XML manager
     * keeps it), named after the type; null where the type has none.
     */
    public Template findDefault(TemplateType kind, String modelType) {
        if (folder == null || kind == null || modelType == null || modelType.isEmpty()) {
            return null;
        }
        String key = kind + "/" + modelType + "/@default";
        if (!found.containsKey(key)) {
            File file = new File(new File(folder, kind.name()), modelType + ".xml");
            found.put(key, file.isFile() ? new Template(kind, modelType, modelType) : null);
        }
        return found.get(key);
    }

    /**
     * The XML text of the template: Kind/modelType/name.xml, else Kind/name.xml, else the type's
     * own Kind/modelType.xml; an empty template where none can be read.
     */
    public String contentOf(Template template) {
        if (folder != null) {
            File kindFolder = new File(folder, template.getKind().name());
            File[] candidates = { new File(new File(kindFolder, template.getModelType()), template.getName() + ".xml"),
                    new File(kindFolder, template.getName() + ".xml"), new File(kindFolder, template.getModelType() + ".xml") };
            for (File file : candidates) {
                if (file.isFile()) {
                    try {
                        return new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
                    } catch (java.io.IOException e) {
                        app.util.Logger2.warn(e);
                    }
                }
            }
        }
        return "<Template/>";
    }

    /** Forgets the templates looked up. */
    public void close() {
        found.clear();
    }
}
