/*
 * Builds a two-row header panel that shows which template a work item node renders and which
 * source it reads from. The constructor first lays out the caption and value labels, then fills
 * the title row from the node's render context and the source row from the node's target kind.
 * Project, diagram and model names are shown through a shared placeholder rule, so blank names
 * read the same everywhere.
 */
package app.ui.workitem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.dashboard.WorkItemNode;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramIcons;
import app.diagram.template.DiagramTarget2;
import app.diagram.template.ModelElement;
import app.diagram.template.ModelTarget;
import app.diagram.template.ProjectTarget;
import app.diagram.template.RenderContext;
import app.i18n.Translator;
import app.project.IconRegistry;
import app.workitem.transit.ModelElement2;

public class ItemHeaderPanel extends JPanel {
    private JLabel titleLabel;
    private JLabel sourceLabel;

    /**
     * initLayout must run first, because it creates titleLabel and sourceLabel; the text
     * assignments below would otherwise hit null fields.
     */
    public ItemHeaderPanel(WorkItemNode element) {
        initLayout();

        StringBuffer title = new StringBuffer();
        RenderContext renderContext = element.getRenderContext();
        // With a render context, the title is "title (id: id > path)". For example, title Report,
        // id R1 and path a/b give "Report (id: R1 > a/b)".
        if (renderContext != null) {
            title.append(renderContext.getTitle());
            title.append(" (id: ");
            title.append(renderContext.getId());
        
            if (element.getPath() != null) {
                title.append(" > ");
                title.append(element.getPath());
            }
            title.append(")");
        } else {
            title.append("NOT FOUND - ");
            title.append(element.getContextId());
            if (element.getPath() != null) {
                title.append(" > ");
                title.append(element.getPath());
            }
        }

        titleLabel.setText(title.toString());

        // A null target only fills the source row for a node at depth 0, shown as its project.
        // Deeper nodes with no target keep an empty source label.
        ModelElement target = element.getTarget();
        if (target == null) {
            if (element.getDepth() == 0) {
                sourceLabel.setText(nameOrPlaceholder(element.getProject().getName2()) + " : Project");
            }
        } else {
            switch(target.getKind()) {
                case Model:
                    // A model target shows its diagram element when it has one, and falls back to
                    // the model element's nickname and model type otherwise.
                    if (((ModelTarget) target).diagramElement != null) {
                        DiagramElement2 diagramElement = ((ModelTarget) target).diagramElement;

                        sourceLabel.setText(nameOrPlaceholder(diagramElement.getNameText()) + " : " + IconRegistry.getInstance().getDisplayName(diagramElement.getType()));
                    } else {
                        ModelElement2 modelElement = ((ModelTarget) target).modelElement;
                        sourceLabel.setText(nameOrPlaceholder(modelElement.getNickname()) + " : " + IconRegistry.getInstance().getDisplayName(modelElement.getModelType()));
                    }
                    break;

                case Diagram:
                    Diagram diagram = ((DiagramTarget2) target).diagram;
                    sourceLabel.setText(nameOrPlaceholder(diagram.getName()) + " : " + DiagramIcons.getInstance().getDisplayName(diagram.getDiagramType()));
                    break;

                // Any kind other than Model or Diagram falls through to this branch and is cast to
                // ProjectTarget.
                case Project:
                default:
                    ProjectTarget projectTarget = (ProjectTarget) target;
                    sourceLabel.setText(nameOrPlaceholder(projectTarget.project.getName2()) + " : Project");
                    break;
            }
        }
    }

    /**
     * Returns "<unnamed>" for null, empty or whitespace-only names. Other names are returned
     * untrimmed, so " A " keeps its spaces.
     */
    private String nameOrPlaceholder(String name) {
        if (name == null || "".equals(name.trim())) {
            name = "<unnamed>";
        }
        return name;
    }

    /**
     * Column 0 holds the translated captions and column 1 the value labels.
     */
    private void initLayout() {
        Translator translator = Translator.getInstance();

        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets(2, 2, 2, 2);
        constraints.anchor = GridBagConstraints.LINE_START;

        constraints.gridx = 0;
        constraints.gridy = 0;
        add(new JLabel(translator.translate("Template:")), constraints);

        constraints.gridy++;
        add(new JLabel(translator.translate("Source:")), constraints);

        // weightx and fill are set only after the captions are added, so only the value column
        // stretches to take spare horizontal width.
        constraints.weightx = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;

        constraints.gridx = 1;
        constraints.gridy = 0;
        add(titleLabel = new JLabel(), constraints);

        constraints.gridy++;
        add(sourceLabel = new JLabel(), constraints);
    }
}
