package v.runner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.diagram.Diagram;
import app.product.ProductInfo;
import app.properties.PropertySet;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import diagram.export.ExportGroup;
import diagram.export.ModelExportSet;
import v.export.ExportArchive;
import v.export.ExportSettings;
import v.view.StyleSheet;
import v.view.ViewFactory;
import v.view.ViewRegistry;
import v.xml.ProjectXml;

/**
 * Writes an export set into an archive: its models' saved sets and the views of its diagram
 * groups as project.xml, with the project files they name and the documents of its deliverables.
 */
public class ExportRunner {
    private final ViewFactory viewFactory;
    private final ViewRegistry viewRegistry;
    private final StyleSheet styleSheet;

    /** The settings were applied to the export set already; the runner writes what it holds. */
    public ExportRunner(ViewFactory viewFactory, ViewRegistry viewRegistry, StyleSheet styleSheet, ExportSettings settings) {
        this.viewFactory = viewFactory;
        this.viewRegistry = viewRegistry;
        this.styleSheet = styleSheet;
    }

    /** A work item's archive holds its models only: its form is made again from its definitions. */
    public void run(ModelExportSet set, ExportArchive archive, boolean workItem) throws IOException {
        Set<Diagram> viewed = new HashSet<Diagram>();
        List<PropertySet> views = new ArrayList<PropertySet>();
        if (!workItem) {
            for (ExportGroup group : set.getGroups()) {
                PropertySet view = viewFactory.createView(group);
                if (view != null && viewRegistry.register(view)) {
                    views.add(view);
                    viewed.add(group.getDiagram());
                }
            }
        }
        List<ModelElement2> models = new ArrayList<ModelElement2>();
        for (ModelElement2 model : set.getModels()) {
            if (!viewed.contains(model)) {
                models.add(model);
            }
        }
        List<PropertySet> sets = new ArrayList<PropertySet>(
                Arrays.asList(ModelRepository.saveSets(models.toArray(new ModelElement2[0]))));
        sets.addAll(views);
        ProjectXml xml = new ProjectXml(ProductInfo.version, sets.toArray(new PropertySet[0]));
        archive.writeProject(xml, set.getProject() == null ? null : set.getProject().getConfig(), styleSheet);
        for (ModelElement2 model : models) {
            if (model instanceof ArtifactDocument && ((ArtifactDocument) model).getFileName() != null) {
                File document = ArtifactDocument.getArtifactFile((ArtifactDocument) model);
                if (document != null && document.isFile()) {
                    archive.writeDocument(((ArtifactDocument) model).getFileName(), document);
                }
            }
        }
    }
}
