package app.manage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chooser.ProjectContext;
import app.chooser.ProjectContextAction;
import app.design.DesignContext;
import app.project.Project;
import app.settings.Variable;
import app.util.Logger2;
import revision.scope.VariableScopeDialog;

/**
 * Opens the variables the project's documents are generated with (its local variables,
 * DesignContext.forProject): every "${name}" the template XMLs of the workspace's templates folder
 * name is one, and a variable no template names any more is obsolete (the dialog marks it and
 * offers to remove it). A variable's revision compare is chosen in the revision scope dialog, and
 * kept in the project (DesignContext.storeRevisions).
 */
public abstract class TemplateVariablesAction extends ProjectContextAction {
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([A-Za-z_][A-Za-z0-9_ ]*)\\}");

    public TemplateVariablesAction(ProjectContext context) {
        super("Teamwork", 0, context);
    }

    @Override
    protected void perform() {
        Project project = getContext().getProject();
        DesignContext design = DesignContext.forProject(project);
        Collection<String> named = namesIn(new File(getContext().getWorkspace().getDirectory(), "templates"));
        for (String name : named) {
            design.declare(name);
        }
        Collection<String> obsolete = new ArrayList<String>();
        for (Variable variable : design.getVariables()) {
            if (!named.contains(variable.name)) {
                obsolete.add(variable.name);
            }
        }
        VariableScopeDialog.showDialog(getParentComponent(), design, obsolete, project, true);
        design.storeRevisions(project);
    }

    /** The variable names the template XMLs under the folder name, in the order met. */
    static Collection<String> namesIn(File folder) {
        Collection<String> names = new LinkedHashSet<String>();
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                names.addAll(namesIn(files[i]));
            } else if (files[i].getName().endsWith(".xml")) {
                try {
                    Matcher m = VARIABLE.matcher(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8));
                    while (m.find()) {
                        names.add(m.group(1).trim());
                    }
                } catch (IOException e) {
                    Logger2.warn(e);
                }
            }
        }
        return names;
    }
}
