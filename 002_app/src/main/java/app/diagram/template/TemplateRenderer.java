package app.diagram.template;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Supplier;

import app.model.Template;
import app.settings.VariableSettings;
import app.types.TemplateType;
import app.util.Logger2;
import app.workspace.Workspace;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import v.variables.VariableStore;

/**
 * Reads a template that app.engine.Engine found into its renderers: the template XML in the
 * workspace's "templates" folder (Kind/modelType/name.xml, else Kind/name.xml), whose root tag's
 * child tags become the root's renderers, each built by the factory that HandlerRegistry names for
 * its tag (a document template's tags below, the loop tags by HandlerRegistry) and holding the
 * renderers of its own child tags. A tag the registry knows without a factory ("Conditions",
 * which the tag above it reads) is skipped; an unknown one is skipped with a warning.
 */
public class TemplateRenderer {

    /** The document template's tags, by name: their renderers' and styles' names. */
    private static final Map<String, Supplier<HandlerFactory>> TAGS = new HashMap<>();

    static {
        TAGS.put("Model", ModelRendererFactory::new);
        TAGS.put("ModelWrapper", ModelWrapperRendererFactory::new);
        TAGS.put("Table", TableElementFactory::new);
        TAGS.put("Row", TableRowFactory::new);
        TAGS.put("Cell", TableCellFactory::new);
        TAGS.put("Text", TextNodeFactory::new);
        TAGS.put("TableOfContents", TableOfContentsFactory::new);
        TAGS.put("Template", TemplateInserterConfig::new);
        TAGS.put("Flag", FlagConfigurator::new);
        TAGS.put("ChildPresenceFilter", ChildPresenceFilterReader::new);
        TAGS.put("ElementNameFilter", ElementNameFilterReader::new);
        TAGS.put("LayerFilter", LayerFilterRendererFactory::new);
        TAGS.put("PropertyEndpointResolver", PropertyEndpointResolverFactory::new);
        TAGS.put("StrictPropertyEndpointResolver", StrictPropertyEndpointResolverFactory::new);
        TAGS.put("PropertyDiagramResolver", PropertyDiagramResolverFactory::new);
        TAGS.put("StrictPropertyDiagramResolver", StrictPropertyDiagramResolverFactory::new);
        TAGS.put("SourceEnd", SourceEndNodeFactory::new);
        TAGS.put("TargetEnd", TargetEndNodeFactory::new);
        TAGS.put("DataTable", TableHandler::new);
        TAGS.put("Grid", TableDrawerReader::new);
        TAGS.put("DecisionTable", TableGridBuilderFactory::new);
        TAGS.put("RuleTable", TableRuleNodeFactory::new);
        TAGS.put("RevisionDiff", TableGridNodeFactory::new);
        TAGS.put("InFlowTable", InFlowTableFactory::new);
        TAGS.put("OutFlowTable", OutFlowTableFactory::new);
        TAGS.put("ForEach", () -> new HandlerFactory() {
            @Override
            protected BaseRenderer create() {
                return new PropertyResolver(true);
            }

            @Override
            protected void configure(BaseRenderer renderer, AttributeReader reader) {
                ((PropertyResolver) renderer).setPropertyName(reader.getString("property", ""));
                ((PropertyResolver) renderer).setBreakString(reader.readString("breakString", null));
            }
        });
        // the styles
        TAGS.put("Icon", IconConfig::new);
        TAGS.put("SpecifiedIcon", SpecifiedIconFactory::new);
        TAGS.put("Diagram", DiagramConfig::new);
        TAGS.put("IndentStyle", IndentStyleReader::new);
        TAGS.put("TableStyle", TableStyleReader::new);
        TAGS.put("CompositeStyle", () -> new HandlerFactory() {
            @Override
            protected BaseRenderer create() {
                return new CompositeStyle();
            }
        });
    }

    private final HandlerRegistry handlers = new HandlerRegistry();

    /** The root renderer of the template; one without tags where its XML cannot be read. */
    public RenderContext forTemplate(Template template, VariableSettings vars) {
        RenderContext root = new RenderContext(vars);
        File file = fileOf(template);
        if (file == null) {
            Logger2.warn("Template file not found: " + template.getKind() + "/" + template.getModelType() + "/" + template.getName());
            return root;
        }
        root.setId(file.getName());
        try (InputStream in = new FileInputStream(file)) {
            addTags(root, new XmlDocument().parse(in).getRoot(), new VariableStore());
        } catch (IOException ex) {
            Logger2.warn(ex);
        }
        return root;
    }

    /**
     * The root renderer of a template the program ships (the resource "/app/templates/" + id, such
     * as "System/EAWorkItemTextArtifact/Basic.xml"), its id and its root tag's title set; null where no such resource is.
     */
    public RenderContext forResource(String id, VariableSettings vars) {
        try (InputStream in = TemplateRenderer.class.getResourceAsStream("/app/templates/" + id)) {
            if (in == null) {
                return null;
            }
            RenderContext root = new RenderContext(vars);
            root.setId(id);
            XmlElement top = new XmlDocument().parse(in).getRoot();
            root.setTitle(top.getAttribute("title", ""));
            addTags(root, top, new VariableStore());
            return root;
        } catch (IOException ex) {
            Logger2.warn(ex);
            return null;
        }
    }

    private void addTags(BaseRenderer parent, XmlElement node, VariableStore variables) {
        for (Iterator<XmlElement> it = node.getChildren(); it.hasNext();) {
            XmlElement tag = it.next();
            HandlerFactory factory = factoryOf(tag.getName());
            if (factory == null) {
                continue;
            }
            BaseRenderer renderer = factory.build(new AttributeReader(tag, variables));
            parent.addChild(renderer);
            addTags(renderer, tag, variables);
        }
    }

    private HandlerFactory factoryOf(String tag) {
        if (TAGS.containsKey(tag)) {
            return TAGS.get(tag).get();
        }
        Class<?> type = handlers.findHandlerClass(tag);
        if (type == null || !HandlerFactory.class.isAssignableFrom(type)) {
            if (!handlers.hasHandler(tag)) {
                Logger2.warn("Missing template tag's renderer: " + tag);
            }
            return null;
        }
        try {
            return (HandlerFactory) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            Logger2.warn(ex);
            return null;
        }
    }

    private static File fileOf(Template template) {
        Workspace workspace = Workspace.getInstance();
        if (workspace == null) {
            return null;
        }
        TemplateType kind = template.getKind();
        File kindFolder = new File(new File(workspace.getDirectory(), "templates"), kind.name());
        File file = new File(new File(kindFolder, template.getModelType()), template.getName() + ".xml");
        if (file.isFile()) {
            return file;
        }
        file = new File(kindFolder, template.getName() + ".xml");
        return file.isFile() ? file : null;
    }
}
