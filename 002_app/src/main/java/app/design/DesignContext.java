package app.design;

import app.settings.VariableSettings;

/**
 * The design a document is generated in: the variables its tags render with (a local set the
 * generation owns, the global ones standing in where it has none, VariableSettings.of).
 */
public class DesignContext extends VariableSettings {

    private DesignContext() {
        super(true);
    }

    private static final java.util.Map<app.project.Project, DesignContext> PROJECTS = new java.util.WeakHashMap<>();

    /** The project file that keeps the revision compares chosen for the variables, saved and opened with the project. */
    private static final String REVISIONS_FILE = "templateVariables.properties";

    /**
     * The design a project's documents are generated in: its local variables, kept while the
     * project is open, with the revision compares the project keeps (storeRevisions).
     */
    public static synchronized DesignContext forProject(app.project.Project project) {
        DesignContext design = PROJECTS.get(project);
        if (design == null) {
            design = new DesignContext();
            PROJECTS.put(project, design);
            app.files.ProjectFile file = project.getDbProject() == null ? null : project.getProjectFiles().find(REVISIONS_FILE);
            java.util.Properties kept = new java.util.Properties();
            try {
                if (file != null && file.getData() != null) {
                    kept.load(new java.io.ByteArrayInputStream(file.getData()));
                }
            } catch (java.io.IOException e) {
                app.util.Logger2.warn(e);
            }
            for (String key : kept.stringPropertyNames()) {
                if (key.endsWith(".from")) {
                    String name = key.substring(0, key.length() - 5);
                    app.settings.RevisionDiffSettings settings = design.getRevisionSettings(name);
                    settings.setRevision(kept.getProperty(name + ".revision"), Integer.parseInt(kept.getProperty(key)));
                    java.util.List<app.diagram.Diagram> diagrams = new java.util.ArrayList<>();
                    java.util.List<app.workitem.transit.ModelElement2> elements = new java.util.ArrayList<>();
                    for (String id : kept.getProperty(name + ".ids", "").split(" ")) {
                        app.diagram.Diagram diagram = id.isEmpty() ? null : project.getDiagramSet().findDiagram(id);
                        app.workitem.transit.ModelElement2 element = id.isEmpty() ? null : project.getProjectModel().findById(id);
                        if (diagram != null) {
                            diagrams.add(diagram);
                        } else if (element != null) {
                            elements.add(element);
                        }
                    }
                    if ("2".equals(kept.getProperty(name + ".scope"))) {
                        settings.setDiagrams(diagrams.toArray(new app.diagram.Diagram[0]));
                    } else if ("1".equals(kept.getProperty(name + ".scope"))) {
                        settings.setElements(elements.toArray(new app.workitem.transit.ModelElement2[0]));
                    }
                }
            }
        }
        return design;
    }

    /** Keeps the revision compares chosen for the variables in the project (its file, once saved); a change marks it modified. */
    public void storeRevisions(app.project.Project project) {
        java.util.Properties kept = new java.util.Properties();
        for (app.settings.Variable variable : getVariables()) {
            app.settings.RevisionDiffSettings settings = getRevisionSettings(variable.name);
            if (settings.getDepth() > 0) {
                StringBuilder ids = new StringBuilder();
                for (app.diagram.Diagram listed : settings.getScopeKind() == app.settings.RevisionDiffSettings.SCOPE_DIAGRAMS
                        ? settings.getDiagrams() : new app.diagram.Diagram[0]) {
                    ids.append(' ').append(listed.getId());
                }
                for (app.workitem.transit.ModelElement2 listed : settings.getScopeKind() == app.settings.RevisionDiffSettings.SCOPE_MODELS
                        ? settings.getElements() : new app.workitem.transit.ModelElement2[0]) {
                    ids.append(' ').append(listed.getId());
                }
                kept.setProperty(variable.name + ".revision", String.valueOf(settings.getRevisionId()));
                kept.setProperty(variable.name + ".from", String.valueOf(settings.getFromRevision()));
                kept.setProperty(variable.name + ".scope", String.valueOf(settings.getScopeKind()));
                kept.setProperty(variable.name + ".ids", ids.toString().trim());
            }
        }
        java.io.StringWriter text = new java.io.StringWriter();
        for (String key : new java.util.TreeSet<>(kept.stringPropertyNames())) {
            text.append(escapeKey(key)).append('=').append(kept.getProperty(key)).append('\n');
        }
        app.files.ProjectFile file = project.getProjectFiles().find(REVISIONS_FILE);
        byte[] data = text.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        if (file == null || !java.util.Arrays.equals(data, file.getData())) {
            project.getProjectFiles().create(REVISIONS_FILE).setData(data);
            project.markModified();
        }
    }

    /** A key as the properties format reads it back: separators and comment marks escaped, other than printable ASCII as unicode escapes. */
    private static String escapeKey(String key) {
        StringBuilder out = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (c < 0x20 || c > 0x7e) {
                out.append(String.format("\\u%04X", (int) c));
            } else {
                if ("\\ =:#!".indexOf(c) >= 0) {
                    out.append('\\');
                }
                out.append(c);
            }
        }
        return out.toString();
    }

    /** A new, empty design of the generation. */
    public static DesignContext create() {
        return new DesignContext();
    }
}
