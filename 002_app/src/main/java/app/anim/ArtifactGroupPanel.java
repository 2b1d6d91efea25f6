/*
 * Form section that lists the artifacts of one work-item artifact set, one row each, followed by a
 * New Artifact button. buildLayout reads the set's children and builds a text panel for each HTML
 * text artifact or a diagram panel for each node link. It adds each panel to a new table row and
 * registers the row's group. addTextArtifact and addDiagramArtifact each create a new child in the
 * model and add it to the set's collection. They then insert its panel just before a given
 * component and focus it.
 */
package app.anim;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JButton;

import app.archive.ArchiveSupport;
import app.widget.HelpButton;
import app.form.StyleCache;
import v.ahw.AddIcon;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.util.Logger2;
import app.table.CellType;
import app.table.TableCell;
import app.table.TableSpec;
import app.table.TableRow;
import app.layout.ConstraintsBuilder;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TransitNodeLink;

class ArtifactGroupPanel extends FormSection {
    private EAWorkItemFormArtifactValueModel artifactSet;
    JButton newArtifactButton;

    public ArtifactGroupPanel(TableSpec tableModel, FormSectionPanel formPanel,
                              EAWorkItemFormArtifactValueModel model,
                              ArtifactContext context,
                              StyleCache styleCache) {
        // The model goes in as the only element and again in the extra-argument array; onExtraArgs
        // reads index 0 of such an array back as the artifact set.
        super(tableModel, formPanel,
                new ModelElement2[]{model}, null, null, context, styleCache,
                new Object[]{model});
    }

    protected void onExtraArgs(Object[] extraArgs) {
        artifactSet = (EAWorkItemFormArtifactValueModel) extraArgs[0];
    }

    protected void buildLayout() {
        super.initRows(super.getSpec());
        ConstraintsBuilder constraintsBuilder = new ConstraintsBuilder();
        constraintsBuilder.initDefaults();
        // A missing child collection produces no artifact rows; only the New Artifact button is
        // added.
        ModelElement2[] artifacts = null == artifactSet.getChildCollection(false)
                ? null
                : artifactSet.getChildCollection(false).toMetaModelElementArray();
        if (artifacts != null) {
            super.setRowIndex(0);
            ModelElement2[] elements = artifacts;

            for (ModelElement2 artifact : elements) {
                TableRow artifactSpec = new TableRow();
                this.getEffectiveSpec().addRow(artifactSpec);
                // The one-slot holder lets the row group exist before its panel, because building
                // the panel needs the group; the slot is filled right after the panel is made.
                PanelElement[] viewHolder = new PanelElement[1];
                FormArtifactGroup rowEntry = new FormArtifactGroup(artifactSpec, viewHolder);
                if (artifact instanceof HtmlTextArtifact) {
                    HtmlTextArtifact textArtifact = (HtmlTextArtifact) artifact;
                    ArtifactPanel textPanel = this.createTextArtifactPanel(textArtifact, rowEntry, artifactSpec);
                    viewHolder[0] = textPanel;
                    this.add(textPanel, constraintsBuilder.build());
                } else if (artifact instanceof TransitNodeLink) {
                    TransitNodeLink nodeLink = (TransitNodeLink) artifact;
                    DiagramElementPanel diagramPanel = this.createDiagramArtifactPanel(nodeLink, rowEntry, artifactSpec);
                    viewHolder[0] = diagramPanel;
                    this.add(diagramPanel, constraintsBuilder.build());
                } else {
                    // Any other artifact type is only logged and gets no panel, so its slot stays
                    // null and no group is registered for it, although its row is already in the
                    // spec.
                    Logger2.error("Unhandled Artifact in ${ARTIFACTS, ...}: " + artifact);
                }

                if (viewHolder[0] != null) {
                    addGroup(rowEntry);
                }
            }
        }

        newArtifactButton = DiagramElementPanel
                .createButton(Messages.get("New Artifact"),
                        SvgIconUtils.wrapDefault(new AddIcon()));
        // The button sits 20 pixels below the last row; it gets its click listener only when
        // editing is allowed and is hidden otherwise.
        constraintsBuilder.insets.setTop(20);
        this.add(newArtifactButton, constraintsBuilder.build());
        if (ArchiveSupport.isEditingAllowed()) {
            newArtifactButton.addActionListener(new CreateMenuListener(this));
        } else {
            newArtifactButton.setVisible(false);
        }

    }

    /**
     * Creates an HTML text child in the set, gives it a new row and panel, inserts the panel
     * before existingButton and puts keyboard focus in its editor.
     */
    void addTextArtifact(Component existingButton) {
        HtmlTextArtifact newArtifact =
                (HtmlTextArtifact) artifactSet.createChild("EAWorkItemHtmlTextArtifact");
        artifactSet.getChildCollection(true).addMetaModelElement(newArtifact);
        ConstraintsBuilder constraintsBuilder = new ConstraintsBuilder();
        constraintsBuilder.initDefaults();
        constraintsBuilder.insets.setTop(20);
        TableRow artifactSpec = new TableRow();
        this.getEffectiveSpec().addRow(artifactSpec);
        PanelElement[] viewHolder = new PanelElement[1];
        FormArtifactGroup rowEntry = new FormArtifactGroup(artifactSpec, viewHolder);
        ArtifactPanel newPanel =
                this.createTextArtifactPanel(newArtifact, rowEntry, artifactSpec);
        // Counts the components ahead of existingButton: with [panelA, panelB, button] the index
        // is 2, so the new panel lands just above the button; if the button is absent the index
        // equals the component count and the panel goes last.
        int insertIndex = 0;
        Component[] components = this.getComponents();
        int len = components.length;

        for (int i = 0; i < len && components[i] != existingButton; ++i) {
            ++insertIndex;
        }

        this.add(newPanel, constraintsBuilder.build(), insertIndex);
        this.revalidate();
        newPanel.getEditor().requestFocus();
    }

    /**
     * Same steps as addTextArtifact for a diagram artifact, except that focus goes to the panel's
     * open button and the new element is opened at once with the section's context.
     */
    void addDiagramArtifact(Component existingButton) {
        TransitNodeLink newArtifact =
                (TransitNodeLink) artifactSet.createChild("EAWorkItemDiagramArtifact");
        artifactSet.getChildCollection(true).addMetaModelElement(newArtifact);
        ConstraintsBuilder constraintsBuilder = new ConstraintsBuilder();
        constraintsBuilder.initDefaults();
        constraintsBuilder.insets.setTop(20);
        TableRow artifactSpec = new TableRow();
        this.getEffectiveSpec().addRow(artifactSpec);
        PanelElement[] viewHolder = new PanelElement[1];
        FormArtifactGroup rowEntry = new FormArtifactGroup(artifactSpec, viewHolder);
        DiagramElementPanel newPanel =
                this.createDiagramArtifactPanel(newArtifact, rowEntry, artifactSpec);
        int insertIndex = 0;
        Component[] components = this.getComponents();
        int len = components.length;

        for (int i = 0; i < len && components[i] != existingButton; ++i) {
            ++insertIndex;
        }

        this.add(newPanel, constraintsBuilder.build(), insertIndex);
        this.revalidate();
        newPanel.getOpenButton().requestFocus();
        newPanel.openElement(this.getContext(), null, null, null, null, null);
    }

    private ArtifactPanel createTextArtifactPanel(HtmlTextArtifact artifact, FormArtifactGroup rowEntry, TableRow artifactSpec) {
        // Each artifact panel gets a one-cell row named after the artifact; the cell and row group
        // are then assigned to the panel so it can report its settings and group.
        TableCell cellSpec = new TableCell(artifact.getName(), CellType.Text, 1, null);
        artifactSpec.addCell(cellSpec);
        ArtifactPanel panel = (ArtifactPanel) addInput(true, 10000, null,
                artifact.loadText(), true);
        panel.assign(cellSpec, rowEntry);
        panel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.lightGray));
        HelpButton deleteButton = panel.createDeleteButton();
        deleteButton.addActionListener(new DeleteDiagramListener(this, panel, artifact));
        // The artifact and panel are handed to ValueFocusListener, which hears every focus change
        // of the editor.
        panel.getEditor().addFocusListener(new ValueFocusListener(artifact, panel));
        return panel;
    }

    private DiagramElementPanel createDiagramArtifactPanel(TransitNodeLink artifact, FormArtifactGroup rowEntry, TableRow artifactSpec) {
        TableCell cellSpec = new TableCell(artifact.getName(), CellType.Text, 1, null);
        artifactSpec.addCell(cellSpec);
        DiagramElementPanel panel = new DiagramElementPanel(artifact,
                cellSpec.getSpan(), cellSpec, this, rowEntry, this.getParentCell(),
                10000, this.getContext());
        panel.getOpenButton().addKeyListener(super.getKeyMap());
        HelpButton deleteButton = panel.createDeleteButton();
        deleteButton.addActionListener(new DeleteArtifactListener(this, panel, artifact));
        return panel;
    }
}
