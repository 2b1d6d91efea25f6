/*
 * Form panel that shows one diagram artifact as a single large button. When a diagram is found,
 * the button shows a rendered thumbnail and opens that diagram on click. Otherwise it shows a type
 * icon with a Create caption, and a click asks the resolver to open an editor. The diagram comes
 * from a TransitNodeLink (its stored diagram id, then its definition) or, with a null link, from
 * the TableCell settings through the ArtifactContext resolver. Width follows the parent's width
 * scaled by widthRatio, and disableElement greys out the buttons and dims the panel.
 */
package app.anim;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.images.ObsoleteIcon;
import app.diagram.Diagram;
import app.diagram.RenderSettings;
import app.diagramicons.DiagramIcon;
import app.form.FormGrid;
import app.i18n.Messages;
import app.icon.CachedIcon;
import app.icon.SvgIconUtils;
import app.util.Logger2;
import app.ui.ClientProperties;
import app.keyaction.ItemNavigator;
import app.project.DiagramTypeRegistry;
import app.sizing.SizeHint;
import app.table.TableCell;
import app.viewpoint.ViewpointCatalog;
import app.widget.HelpButton;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;

public class DiagramElementPanel extends JPanel implements PanelElement {
    private final TransitNodeLink element;
    /**
     * Reported as the span by getSpan.
     */
    private final int index;
    private final TableCell settings;
    private final ItemNavigator<FormArtifactGroup, PanelElement> cache;
    private final FormArtifactGroup node;
    private final PanelElement parent;
    /**
     * Width share in hundredths of a percent: 10000 means the whole available width, as applied in
     * getPreferredSize.
     */
    private final int widthRatio;
    private final JButton openButton;
    /**
     * Null until createDeleteButton is called, which is why disableElement checks it.
     */
    private JButton deleteButton;

    public DiagramElementPanel(final TransitNodeLink element, final int index,
                               final TableCell settings, final ItemNavigator<FormArtifactGroup, PanelElement> cache,
                               final FormArtifactGroup node, final PanelElement parent,
                               final int widthRatio, final ArtifactContext data) {
        super(new GridBagLayout());

        this.setOpaque(false);

        this.element = element;
        this.index = index;
        this.settings = settings;
        this.cache = cache;
        this.node = node;
        this.parent = parent;
        this.widthRatio = widthRatio;

        final GridBagConstraints cnst = new GridBagConstraints();
        cnst.anchor = GridBagConstraints.CENTER;

        this.putClientProperty("OpaqueNotChange", ClientProperties.OPAQUE_NOT_CHANGE);

        Diagram diagramElement;
        final String name;
        final app.workitem.transit.Viewpoint typeInfo;
        final String type;
        final String namePath;
        final String sourcePath;

        // With a link, the diagram is looked up by the link's stored id. When that id is null or
        // unknown, type information comes from the link's definition node instead, and stays null
        // if there is none.
        if (this.element != null) {
            name = this.element.getNickname();

            final String diagramId = this.element.getDiagramId();

            Diagram diagram = null;

            if (diagramId != null) {
                diagram = this.element.getModelRepository().getDiagramHolder().getDiagram(diagramId);
            }

            if (diagram == null) {
                final TransitNode ownerNode = this.element.getDefinition();

                if (ownerNode != null) {
                    typeInfo = ownerNode.getViewpoint();
                    type = ownerNode.getDiagramType();
                    namePath = ownerNode.getName();
                } else {
                    typeInfo = null;
                    type = null;
                    namePath = null;
                }
            } else {
                // A found diagram supplies its own type, and the viewpoint comes from the catalog.
                // namePath stays null because it is only read when no diagram was found.
                typeInfo = new ViewpointCatalog().findViewpointFor(diagram);
                type = diagram.getDiagramType();
                namePath = null;
            }

            diagramElement = diagram;
            sourcePath = null;
        } else {
            // Without a link, every value comes from the table cell settings, and the resolver may
            // already return a diagram view for them.
            diagramElement = data.resolver.getDiagramView(settings);
            name = settings.getName();
            typeInfo = settings.getViewpoint();
            type = settings.getType();
            namePath = settings.getDefaultName();
            sourcePath = settings.getSourcePath();
        }

        // these diagram types are looked up through their model element when not stored directly
        if (diagramElement == null && ("RACIDiagram".equals(type) || "ChartDiagram".equals(type))) {
            ModelElement2 richCell;

            // The link itself is the model element when present; otherwise a lookup by diagram
            // name is tried first and a search by path and source path second.
            if (this.element != null) {
                richCell = this.element;
            } else {
                richCell = data.resolver.getDiagram(namePath, settings);
                if (richCell == null) {
                    richCell = data.resolver.findElementByPath(namePath, sourcePath);
                }
            }

            // If openArtifact returns null, the Create branch below is taken.
            diagramElement = data.resolver.openArtifact(richCell);
        }

        if (diagramElement == null) {
            final String caption = Messages.translate("Create");

            // The icon falls back in three steps: a 36x36 SVG icon registered for the type, then
            // the type's image icon, then the generic diagram icon.
            Icon generatedIcon = null;

            final Class<? extends ResizableIcon> svgIconClass =
                    DiagramTypeRegistry.getInstance().getIconClass(type);

            if (svgIconClass != null) {
                // A failed reflective construction is only logged, and the next fallback is tried.
                try {
                    generatedIcon = SvgIconUtils.wrapSized(
                            svgIconClass.getConstructor().newInstance(), 36, 36);
                } catch (Exception ee) {
                    Logger2.error(ee);
                }
            }

            if (generatedIcon == null) {
                final ImageIcon offlineImage =
                        DiagramTypeRegistry.getInstance().getImageIcon(type);

                if (offlineImage != null) {
                    generatedIcon = new CachedIcon(offlineImage);
                }
            }

            if (generatedIcon == null) {
                generatedIcon = app.icon.SvgIconUtils.wrapDefault(new DiagramIcon());
            }

            final JButton button = createButton(caption, generatedIcon);

            // The lookup values are captured now; the click resolves the model element later, in
            // openElement.
            button.addActionListener(
                    new OpenButtonListener(this, data, name, type, typeInfo, namePath,
                            sourcePath));

            // Minimum size is pinned to the preferred size so a narrow layout does not squeeze the
            // button below its caption and icon.
            button.setMinimumSize(button.getPreferredSize());

            this.add(button, cnst);
            this.openButton = button;
        } else {
            // Thumbnail preview rendering, bounded by a 500 by 250 size hint, with this panel
            // passed as the target component.
            final RenderSettings presentationSettings = new RenderSettings();
            presentationSettings.mode = 3;
            presentationSettings.preview = true;
            presentationSettings.thumbnail = true;
            presentationSettings.maxSize = new SizeHint(500, 250).toSize();
            presentationSettings.diagram = diagramElement;
            presentationSettings.component = this;

            final Image snapshot =
                    diagramElement.getHandler().renderImage(presentationSettings);

            Icon image;

            // A render of 4 pixels or less in either dimension counts as empty. For example, a
            // 4x300 image falls back to the same icon chain as a null image.
            if (snapshot != null && snapshot.getWidth(null) > 4 && snapshot.getHeight(null) > 4) {
                image = new ImageIcon(snapshot);
            } else {
                image = null;

                final Class<? extends ResizableIcon> svgIconClass =
                        DiagramTypeRegistry.getInstance().getIconClass(type);

                if (svgIconClass != null) {
                    try {
                        image = SvgIconUtils.wrapSized(
                                svgIconClass.getConstructor().newInstance(), 36, 36);
                    } catch (Exception ee) {
                        Logger2.error(ee);
                    }
                }

                if (image == null) {
                    final ImageIcon offlineImage =
                            DiagramTypeRegistry.getInstance().getImageIcon(type);

                    if (offlineImage != null) {
                        image = new CachedIcon(offlineImage);
                    }
                }

                if (image == null) {
                    image = app.icon.SvgIconUtils.wrapDefault(new DiagramIcon());
                }
            }

            final JButton button =
                    createButton(Messages.translate("Open"), image);
            // With a diagram present, a click opens it through the diagram's own handler rather
            // than through the resolver.
            button.addActionListener(new OpenElementListener(this, diagramElement));
            button.setMinimumSize(button.getPreferredSize());
            this.add(button, cnst);
            this.openButton = button;
        }
    }

    @Override
    public Dimension getPreferredSize() {
        final Component container = this.getParent();

        // Requires a parent container. A FormGrid's label column is subtracted first; for example,
        // a parent 800 wide with a 200-pixel label column and a ratio of 5000 gives 600 * 5000 /
        // 10000 = 300.
        int width = container.getWidth();

        if (container instanceof FormGrid) {
            width -= ((FormGrid) container).getLabelWidth();
        }

        final int widthValue = (int) (width * this.widthRatio / 10000.0f);

        return new Dimension(widthValue, super.getPreferredSize().height);
    }

    @Override
    public Dimension getMinimumSize() {
        // Minimum is the layout's natural preferred size, not the width-scaled one, so it does not
        // depend on the parent's width.
        return super.getPreferredSize();
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    public JComponent asComponent() {
        return this;
    }

    @Override
    public int getSpan() {
        // The index given to the constructor is what the form receives as the span.
        return this.index;
    }

    @Override
    public String getLabelText() {
        return this.getSettings().label;
    }

    @Override
    public TableCell getSettings() {
        return this.settings;
    }

    @Override
    public ItemNavigator<FormArtifactGroup, PanelElement> getCache() {
        return this.cache;
    }

    @Override
    public FormArtifactGroup getNode() {
        return this.node;
    }

    @Override
    public PanelElement getParentElement() {
        return this.parent;
    }

    public JButton getOpenButton() {
        return this.openButton;
    }

    /**
     * Adds a 16x16 delete button anchored bottom-right and remembers it for disableElement. No
     * listener is attached here. Calling this again adds another button, and only the last one is
     * remembered.
     */
    public HelpButton createDeleteButton() {
        final HelpButton button =
                new HelpButton(app.icon.SvgIconUtils.wrapSized(new ObsoleteIcon(), 16, 16));
        button.setToolTipText(Messages.translate("Delete"));

        final GridBagConstraints cnst = new GridBagConstraints();
        cnst.anchor = GridBagConstraints.SOUTHEAST;

        this.add(button, cnst);

        this.deleteButton = button;

        return button;
    }

    public static JButton createButton(final String caption, final Icon icon) {
        final JButton button = new GradientButton(caption, icon);

        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setRolloverEnabled(true);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setFocusPainted(true);

        return button;
    }

    private boolean disabled = false;

    /**
     * Nothing here re-enables the buttons or clears the flag.
     */
    @Override
    public void disableElement() {
        this.disabled = true;
        this.openButton.setEnabled(false);
        if (this.deleteButton != null) {
            this.deleteButton.setEnabled(false);
        }
    }

    @Override
    public boolean isDisabled() {
        return this.disabled;
    }

    /**
     * A link, when present, is the model element to edit. Otherwise the lookup goes by name with
     * the settings, then by name and source path. The root window is passed as the editor's
     * parent.
     */
    public void openElement(final ArtifactContext data, final String name,
                            final String type, final app.workitem.transit.Viewpoint typeInfo, final String namePath,
                            final String sourcePath) {
        final ModelElement2 richCell;

        if (this.element != null) {
            richCell = this.element;
        } else {
            ModelElement2 reference = data.resolver.getDiagram(name, settings);
            if (reference == null) {
                reference = data.resolver.findElementByPath(name, sourcePath);
            }
            richCell = reference;
        }

        final Component mainComponent = SwingUtilities.getRoot(this);

        data.resolver.openEditor(richCell, type, typeInfo,
                mainComponent);
    }

    @Override
    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);

        // The overlay covers the panel's own background; the child buttons are painted afterwards
        // by Swing, in their disabled look.
        if (this.disabled) {
            FormSection.paintDimOverlay(this, g);
        }
    }
}
