/*
 * Adds one image to a document node for diagram, model or project targets, choosing the image by
 * the configured type. With type "diagram", the target is drawn by its diagram's image renderer,
 * encoded as SVG and sized by ImageFitter. With type "icon", an icon resource or explicit image is
 * resolved from the target's kind. The built-in names pick fixed icons or glyphs. Each path ends
 * by adding an ImageRequest child carrying this style's alignment, fit, transparency and tiling
 * flags. A cancelled context skips rendering, and exceptions inside the try blocks are logged
 * rather than passed on.
 */
package app.diagram.template;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.connector.MessageConnector;
import app.diagram.Catalog;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.ElementCondition;
import app.diagram.ElementFilter;
import app.diagram.ExportOptions;
import app.diagram.ImageSizes;
import app.diagram.SvgOptions;
import app.diagram.element.LostFoundPoint;
import app.diagram.runtime.Context;
import app.export.MasterViews;
import app.export.SvgEncoder;
import app.glyphs.DeleteGlyph;
import app.glyphs.NewGlyph;
import app.glyphs.UpdateGlyph;
import app.icon.SvgIconUtils;
import app.diagram.DiagramIcons;
import app.icons.ModelIconRegistry;
import app.imaging.ImageHints;
import app.layout.FitResult;
import app.layout.ImageFitter;
import app.members.Member;
import app.naming.NameFormatter;
import app.diagram.document.Node;
import app.output.ImageRequest;
import app.render.RenderOptions;
import app.resources.IconEntry;
import report.revdiff.RevDiffDiagram;
import report.revdiff.RevDiffModelElement;
import app.settings.VariableSettings;
import docx.generate.Units;
import app.svg.SvgImage;
import app.ui.UserIconFactory;
import app.util.Logger2;
import app.util.UiScale;
import app.view.ViewScope;
import app.workitem.transit.AggregationKind;
import app.workitem.transit.Association;
import app.workitem.transit.Environment;
import app.workitem.transit.Message;
import app.workitem.transit.Profile;
import app.workitem.transit.StoryboardItem;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.ProfileSlot;

/**
 * Configured through its package-private setters before rendering; the public setIconPath and
 * setIconImage keep path and image exclusive by clearing each other.
 */
public class IconStyle extends BaseRenderer
{
    
    /**
     * Either "diagram", "icon" or the name of a built-in icon.
     * If type is "diagram", this style will display an image
     * representing its target, rendered from the diagram.
     * If type is "icon", this style will display an icon image
     * looked up by its resource name.
     */
    private String type = "icon";
    /**
     * Passed unchanged to ImageFitter and to every request, icon or diagram.
     */
    private String alignment = "left";
    /**
     * Fill and outline colors are strings handed to ImageFitter.fit as they are; only diagram-type
     * images use them, icons ignore them.
     */
    private String fillColor = null;
    private String outlineColor = null;
    /**
     * Size limits in template units; 0 or less means no limit is passed, and positive values go
     * through Units.toPixels before fitting. Like the colors, they apply only to diagram-type
     * images.
     */
    private int maxWidth = -1;
    private int maxHeight = -1;
    /**
     * Only "left" and "right" change the export's horizontal alignment; any other value, including
     * the default "none", leaves the export default.
     */
    private String horizontalPosition = "none";
    private boolean fitToBounds = false;
    private boolean transparent = false;
    private boolean tiled = false;
    /**
     * At most one of iconPath and iconImage is non-null. When both are null, the icon type derives
     * a resource name from the target instead.
     */
    private String iconPath;
    private ImageIcon iconImage;

    @Override
    protected void render(Node transformer,
                     DiagramTarget2 target, 
                     VariableSettings settings,
                     Context context,
                     RenderOptions options) 
    {
        // Checked before any work, so a cancelled context adds no image.
        if(context.isCancelled())
        {
            return;
        }

        // The type is compared against diagram, then icon, then the built-in names; a type
        // matching none of them adds nothing.
        try
        {
            if(type.equals(StyleNames.DIAGRAM))
            {
                renderElement(transformer, new DiagramTarget(target), context, options);
            }
            else if (type.equals(StyleNames.ICON))
            {
                ImageIcon explicitIcon = iconImage;
                // With no configured path, the icon registered for the diagram's type is used; an
                // explicit image still takes precedence inside renderIcon.
                String resourceName = iconPath != null ? iconPath : DiagramIcons.getInstance().getIconPath(target.diagram.getDiagramType());
                renderIcon(transformer, resourceName, explicitIcon, context);
            }
            else if (renderBuiltInIcon(transformer, context))
            {
                return;
            }
        }
        catch (Exception e)
        {
            // Logged and swallowed, so the caller sees no exception from this target.
            Logger2.logException(e);
        }
    }

    @Override
    protected void render(Node transformer,
                     ModelTarget target,
                     VariableSettings settings, 
                     Context context, 
                     RenderOptions options) 
    {
        if(context.isCancelled())
        {
            return;
        }

        try
        {
            if (type.equals(StyleNames.DIAGRAM))
            {
                // Prefer the diagram element already on the target, and only search for one when
                // there is a model element to search with.
                DiagramElement2 element = target.diagramElement;
                if (element == null && target.modelElement != null)
                {
                    element = DiagramElementFinder.find(target, false);
                }
                
                if (element != null)
                {
                    renderElement(transformer, new DiagramTarget(element), context, options);
                }
                else if (target.modelElement instanceof Profile)
                {
                    // A profile with no diagram element is drawn from its catalog; when its parent
                    // is a storyboard item or a profile slot, that parent becomes the link end and
                    // adds a second filter condition.
                    if(target.parent != null && (target.parent.modelElement instanceof StoryboardItem || target.parent.modelElement instanceof ProfileSlot))
                    {
                        renderElement(transformer, new DiagramTarget((Profile)target.modelElement, target.parent.modelElement), context, options);
                    }
                    else
                    {
                        renderElement(transformer, new DiagramTarget((Profile)target.modelElement, null), context, options);
                    }
                }
            }
            else if (type.equals(StyleNames.ICON))
            {
                // Resolution order: configured path, then association aggregation kind, message
                // kind, member avatar, revision-diff element or diagram, diagram element, and last
                // the model element itself. The first branch that matches decides the name.
                String resourceName = null;
                ImageIcon explicitIcon = iconImage;
                if (this.iconPath != null)
                {
                    resourceName = this.iconPath;
                }
                else if (target.modelElement instanceof Association)
                {
                    // Composition and shared aggregation get their own icons; any other kind,
                    // including null, gets the plain association icon, since equals on a constant
                    // returns false for null.
                    AggregationKind associationKind = ((Association)target.modelElement).getAggregationKind();
                    if (AggregationKind.COMPOSITION.equals(associationKind))
                    {
                        resourceName = ModelIconRegistry.getInstance().getNamedIconPath("Composition");
                    }
                    else if (AggregationKind.SHARED.equals(associationKind))
                    {
                        resourceName = ModelIconRegistry.getInstance().getNamedIconPath("Aggregation");
                    }
                    else
                    {
                        resourceName = ModelIconRegistry.getInstance().getNamedIconPath("Association");
                    }
                }
                else if (target.modelElement instanceof Message)
                {
                    Message message = (Message)target.modelElement;
                    // Kinds 0 to 4 map to fixed icons; any other kind leaves resourceName null, so
                    // nothing is drawn unless an explicit image is set.
                    switch (message.getKind())
                    {
                        case 0:
                        {
                            // Kind 0 needs a diagram element to tell found, lost and ordinary
                            // messages apart; without one on the target, the message's master view
                            // in its project is used.
                            DiagramElement2 element = target.diagramElement;
                            if (element == null)
                            {
                                element = message.getMasterModelViewDiagramElement(message.getModelRepository().getProject());
                            }
                            
                            // Found is tested before lost, so a connector whose source and target
                            // are both lost/found points shows the found icon.
                            if (isFoundMessage(element))
                            {
                                resourceName = "icons/VPUML/diagram/sequencediagram/Found.png";
                            }
                            else if (isLostMessage(element))
                            {
                                resourceName = "icons/VPUML/diagram/sequencediagram/Lost.png";
                            }
                            else
                            {
                                resourceName = "icons/VPUML/diagram/sequencediagram/ObjectMessage.png";
                            }
                            break;
                        }
                            
                        case 1:
                            resourceName = "icons/VPUML/diagram/sequencediagram/DurationMessage.png";
                            break;
                            
                        case 2:
                            resourceName = "icons/VPUML/diagram/sequencediagram/CreateObjectMessage.png";
                            break;
                        
                        case 3:
                            resourceName = "icons/VPUML/diagram/sequencediagram/SelfLink.png";
                            break;
                            
                        case 4:
                            resourceName = "icons/VPUML/diagram/sequencediagram/Recursive.png";
                            break;
                    }
                }
                else if (target.modelElement instanceof Member)
                {
                    // The generic member icon stays as the fallback; it is replaced only when no
                    // explicit image is set and an icon can be created for the member's user.
                    resourceName = "icons/VPUML/toolbar/UeXceler/MemberUngrouped.png";
                    if(explicitIcon == null)
                    {
                        // The 18-pixel base size is scaled by UiScale, and the same value sets
                        // both the icon request and the square buffer below.
                        final int IMAGE_SIZE = UiScale.getInstance().scale(18);
                        Icon icon = UserIconFactory.createIcon(((Member)target.modelElement).getUser(), IMAGE_SIZE);
                        if(icon != null)
                        {
                            // The icon is painted into an ARGB buffer so it can be wrapped as an
                            // ImageIcon; the graphics context is disposed even if painting throws.
                            BufferedImage img = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_4BYTE_ABGR);
                            Graphics2D g = img.createGraphics();
                            try
                            {
                                icon.paintIcon(null, g, 0, 0);
                            }
                            finally
                            {
                                g.dispose();
                            }
                            explicitIcon = new ImageIcon(img);
                        }
                    }
                }
                else if (target.modelElement instanceof RevDiffModelElement)
                {
                    // The revision-diff element's id is looked up as a model type icon path.
                    String id = ((RevDiffModelElement)target.modelElement).getElementGuid();
                    resourceName = ModelIconRegistry.getInstance().getModelTypeIconPath(id);
                }
                else if (target.modelElement instanceof RevDiffDiagram)
                {
                    String id = ((RevDiffDiagram)target.modelElement).getDiagramLabel();
                    resourceName = ModelIconRegistry.getInstance().getDiagramTypeIconPath(id);
                }
                else if (target.diagramElement != null)
                {
                    // Reached only after the specific model types above, so a diagram element
                    // decides the icon only for other kinds of model element.
                    resourceName = ModelIconRegistry.getInstance().getElementIconPath(target.diagramElement);
                }
                else if(target.modelElement != null)
                {
                    // Last resort; if the target has neither element, resourceName stays null and
                    // renderIcon adds nothing.
                    resourceName = ModelIconRegistry.getInstance().getModelIconPath(target.modelElement);
                }
                renderIcon(transformer, resourceName, explicitIcon, context);
            }
            else if (renderBuiltInIcon(transformer, context))
            {
                return;
            }
        }
        catch(Exception e)
        {
            Logger2.logException(e);
        }
    }

    @Override
    protected void render(Node transformer,
                     ProjectTarget target,
                     VariableSettings settings, 
                     Context context, 
                     RenderOptions options) 
    {
        if(context.isCancelled())
        {
            return;
        }
        
        // A project target has no element to derive an icon from, so only a configured path or a
        // built-in type name adds an image here; types "diagram" and "icon" without a path add
        // nothing.
        if(iconPath != null)
        {
            try
            {
                renderIcon(transformer, iconPath, iconImage, context);
            }
            catch (Exception e)
            {
                Logger2.logException(e);
            }
        }
        else if (renderBuiltInIcon(transformer, context))
        {
            return;
        }
    }
    
    /**
     * Returns true when the type names a built-in icon and that icon has been passed to
     * renderIcon; for any other type it returns false and adds nothing.
     */
    private boolean renderBuiltInIcon (Node transformer,
                                       Context context)
    {
        if (type.equals(StyleNames.REFERENCE_ARROW))
        {
            renderIcon(transformer, "icons/VPUML/diagram/ReferenceArrow.png", null, context);
            return true;
        }
        else if (type.equals(StyleNames.TICK))
        {
            renderIcon(transformer, "icons/toolbar/TickGreen.png", null, context);
            return true;
        }
        else if (type.equals(StyleNames.NEW))
        {
            // The new, update and delete glyphs are rasterized at 16 by 16 and passed as explicit
            // images, so no resource lookup happens for them.
            renderIcon(transformer, null, SvgIconUtils.rasterizeSized(new NewGlyph(), 
                                                                      16, 16, true), context);
            return true;
        }
        else if (type.equals(StyleNames.UPDATE))
        {
            renderIcon(transformer, null, SvgIconUtils.rasterizeSized(new UpdateGlyph(), 
                                                                      16, 16, true), context);
            return true;
        }
        else if (type.equals(StyleNames.DELETE))
        {
            renderIcon(transformer, null, SvgIconUtils.rasterizeSized(new DeleteGlyph(), 
                                                                       16, 16, true), context);
            return true;
        }
        
        return false;
    }

    /**
     * Builds a request from this style's own settings; a null request, meaning the rendered image
     * was not SVG, adds nothing to the node.
     */
    private void renderElement(Node transformer,
                               DiagramTarget target,
                               Context context,
                               RenderOptions options)
        throws UnsupportedEncodingException 
    {
        ImageRequest request = buildRequest(target, context, options, this.fillColor, 
                                 this.outlineColor, this.maxWidth, this.maxHeight, this.alignment, 
                                 this.horizontalPosition, this.fitToBounds, this.transparent, this.tiled);
        if(request != null)
        {
            transformer.addChild(request);
        }
    }

    /**
     * Creates a request from a diagram element, a profile or a diagram shape.
     * @return the request, or null if no SVG data was produced
     * @throws UnsupportedEncodingException if no image could be generated
     */
    public static ImageRequest buildRequest(DiagramTarget target, 
                                 Context context,
                                 RenderOptions options,
                                 String fillColorString,
                                 String outlineColorString,
                                 int maxWidth,
                                 int maxHeight,
                                 String alignment,
                                 String horizontalPosition,
                                 boolean fitToBounds,
                                 boolean transparent,
                                 boolean tiled)
        throws UnsupportedEncodingException
    {                             
        // The following fields will only be filled out if target is non-null.  
        String dataSvg = null;
        ImageSizes sizes = null;
        double scalePixels = 0;
        Rectangle sourceImageRect = null;
        
        String elementId = null;
        String diagramName = null;
        String masterDiagramName = null;
        SvgOptions svgOptions = null;
        
        // With a null target every value keeps its default, so dataSvg stays null and the result
        // is null.
        if(target != null)
        {                
            // Adjust the svg options
            ExportOptions svgRequest = new ExportOptions();
            svgRequest.quality = 2;
            svgRequest.antialiasing = true;
            svgRequest.textAntialiasing = true;
            
            // Only "left" and "right" set an alignment; any other string leaves the export's
            // default.
            if ("right".equals(horizontalPosition))
            {
                svgRequest.setHorizontalAlignment((byte) 1);
            }
            else if ("left".equals(horizontalPosition))
            {
                svgRequest.setHorizontalAlignment((byte) 2);
            }
            
            svgOptions = new SvgOptions();
            svgRequest.setSvgOptions(svgOptions);
            
            svgRequest.bounds = new Rectangle();
            // Zoom comes from the context, so the same target can render at different sizes in
            // different contexts.
            svgRequest.zoom = context.getZoom();
        
            // Formatting is forced on for the render, and the previous setting is restored in the
            // finally block even when rendering throws.
            boolean enableFormatting = Environment.isFormattingEnabled();
            Environment.setFormattingEnabled(true);
            
            Image img;
            try
            {
                // The branch follows which DiagramTarget constructor was used: element first, then
                // profile, otherwise shape.
                if(target.diagramElement != null)
                {
                    DiagramElement2 el = target.diagramElement;
                    elementId = el.getId();
                    diagramName = el.getDisplayName();
                    // The master name stays null when the element has no master diagram.
                    if(MasterViews.getMasterDiagram(el) != null)
                    {
                        masterDiagramName = NameFormatter.format(MasterViews.getMasterDiagram(el));
                    }
                    img = el.getDiagram().getImageRenderer()
                        .renderElements(svgRequest, new DiagramElement2[] { el });
                }
                else if(target.link != null)
                {
                    // The profile is drawn from its catalog through a filter made of the profile's
                    // condition plus, when given, the link end's; the catalog's id, not the
                    // profile's, becomes the element id.
                    ElementFilter filter = new ElementFilter();
                    filter.setIncludeAll(true); 
                    
                    Profile profile = target.link;
                    Catalog masterCatalog = ProfileResolver.findCatalog(profile);
                    
                    filter.addCondition(ProfileResolver.createCondition(masterCatalog, profile));
                    if(target.linkEnd != null)
                    {
                        filter.addCondition(new ElementCondition(target.linkEnd));
                    }
                    
                    svgRequest.diagram = masterCatalog;
                    svgRequest.filter = filter;
                    
                    elementId = masterCatalog.getId();
                    diagramName = profile.getNickname();
                    masterDiagramName = NameFormatter.format(profile);
                    img = masterCatalog.getImageRenderer().render(svgRequest);
                }
                else
                {
                    DiagramTarget2 shape = target.shape;
                    Diagram diagram = shape.diagram;
                    elementId = diagram.getId();
                    diagramName = diagram.getTitle();
                    masterDiagramName = diagram.getMasterTitle();
                                
                    svgRequest.diagram = diagram;
                    
                    // A scope is set only when the shape has one; otherwise the export keeps its
                    // default.
                    ViewScope scope = shape.getScope();
                    if(scope != null)
                    {
                        svgRequest.setScope(scope);
                    }
                    
                    img = diagram.getImageRenderer().render(svgRequest);
                }
            }
            finally
            {
                Environment.setFormattingEnabled(enableFormatting);
            }
            
            // A null image is reported as UnsupportedEncodingException, which the render methods
            // of this class catch and log.
            if(img == null)
            {
                throw new UnsupportedEncodingException("No image generated from " + target);
            }
            else
            {
                // Only SVG output is encoded; for any other image dataSvg stays null, so
                // newRequest returns null even though sizes and fit are still computed below.
                if(img instanceof SvgImage)
                {
                    // Decodes the encoded SVG bytes as UTF-8, a charset every Java runtime
                    // supports; the checked exception comes from this String constructor.
                    dataSvg = new String(SvgEncoder.encode((SvgImage)img), "UTF-8");
                }
            }
            // Read after rendering, so the sizes reflect the render that just ran.
            sizes = svgRequest.getSizes();
            
            // Fits the rendered pixel size within the optional limits, passing null for any limit
            // of 0 or less. For example, maxWidth 0 and maxHeight 200 pass null and
            // Units.toPixels(200).
            FitResult size = ImageFitter.fit(
                img.getWidth(null), img.getHeight(null),
                alignment, options, 
                maxWidth > 0 ? Integer.valueOf(Units.toPixels(maxWidth)) : null, 
                maxHeight > 0 ? Integer.valueOf(Units.toPixels(maxHeight)) : null,
                fillColorString, outlineColorString);
                
            sourceImageRect = size.getBounds(); 
            scalePixels = size.getScale();
        }
        
        return newRequest(dataSvg, sizes, scalePixels, sourceImageRect, elementId, diagramName, masterDiagramName, svgOptions, 
                          alignment, fitToBounds, transparent, tiled);
    }
    
    /**
     * Returns null unless SVG data exists; otherwise copies every value onto a new request without
     * checking the others for null.
     */
    private static ImageRequest newRequest(
            String dataSvg,
            ImageSizes sizes,
            double scalePixels,
            Rectangle sourceImageRect,
            String elementId,
            String diagramName,
            String masterDiagramName,
            SvgOptions svgOptions,
            String alignment,
            boolean fitToBounds,
            boolean transparent, 
            boolean tiled)
    {
        if(dataSvg != null)
        {
            ImageRequest request = new ImageRequest();
            request.setSvgData(dataSvg);
            request.setSizes(sizes);
            request.setScale(scalePixels);
            request.setSourceBounds(sourceImageRect);
            request.setSource(elementId, diagramName, masterDiagramName);
            request.setSvgOptions(svgOptions);
            request.setAlignment(alignment);
            request.setFitToBounds(fitToBounds);
            request.setTransparent(transparent);
            request.setTiled(tiled);
            return request;
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Adds nothing when both the name and the image are null, or when the context has no entry for
     * the name. An explicit image wins over the name and carries a width of 0, while a looked-up
     * entry supplies its own icon and width.
     */
    private void renderIcon(Node transformer,
                            String resourceName,
                            ImageIcon explicitIcon,
                            Context context)
    {
        if(resourceName == null && explicitIcon == null)
        {
            return;
        }
        
        ImageIcon icon;
        int entryWidth = 0;
        if (explicitIcon != null)
        {
            icon = explicitIcon;
        }
        else
        {
            IconEntry entry = context.getIcon(resourceName);
            if(entry != null)
            {
                icon = entry.icon;
                entryWidth = entry.width;
            }
            else
            {
                icon = null;
            }
        
        }
        if(icon != null)
        {
            Image img;
            // Image hints are turned off only while the image is fetched, and the previous state
            // is restored afterwards even if getImage throws.
            boolean oldHintState = ImageHints.isEnabled();
            try
            {
                ImageHints.setEnabled(false);
                img = icon.getImage();
            }
            finally
            {
                ImageHints.setEnabled(oldHintState);
            }
           
            ImageRequest request = new ImageRequest();
            request.setImage(img, entryWidth);
            request.setAlignment(alignment);
            request.setFitToBounds(fitToBounds);
            request.setTransparent(transparent);
            request.setTiled(tiled);
            // Points per pixel are attached only while the static scale switch is on; that switch
            // is shared by every instance.
            if (IconStyle.isScaleEnabled())
            {
                request.setPointsPerPixel(IconStyle.getPointsPerPixel());
            }
            transformer.addChild(request);
        }
    }
    
    /**
     * True only for a message connector whose source is a lost/found point; any other element, or
     * null, gives false.
     */
    private static boolean isFoundMessage(DiagramElement2 element)
    {
        if(element instanceof MessageConnector)
        {
            return ((MessageConnector)element).getSource() instanceof LostFoundPoint;
        }
        return false;
    }
    
    /**
     * The mirror of isFoundMessage: the connector's target, not its source, must be a lost/found
     * point.
     */
    private static boolean isLostMessage(DiagramElement2 element)
    {
        if(element instanceof MessageConnector)
        {
            return ((MessageConnector)element).getTarget() instanceof LostFoundPoint;
        }
        return false;
    }

    /**
     * Any string is accepted; a value that matches no style name makes every render method add
     * nothing.
     */
    void setType(final String type)
    {
        this.type = type;
    }

    void setAlignment(final String alignment)
    {
        this.alignment = alignment;
    }

    String getAlignment()
    {
        return this.alignment;
    }

    void setFillColor(final String fillColor)
    {
        this.fillColor = fillColor;
    }

    String getFillColor()
    {
        return this.fillColor;
    }

    void setOutlineColor(final String outlineColor)
    {
        this.outlineColor = outlineColor;
    }

    String getOutlineColor()
    {
        return this.outlineColor;
    }

    /**
     * A value of 0 or less disables the width limit in buildRequest.
     */
    void setMaxWidth(final int maxWidth)
    {
        this.maxWidth = maxWidth;
    }

    int getMaxWidth()
    {
        return this.maxWidth;
    }

    void setMaxHeight(final int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    int getMaxHeight()
    {
        return this.maxHeight;
    }

    void setHorizontalPosition(final String horizontalPosition)
    {
        this.horizontalPosition = horizontalPosition;
    }

    String getHorizontalPosition()
    {
        return this.horizontalPosition;
    }

    void setFitToBounds(final boolean fitPage)
    {
        this.fitToBounds = fitPage;
    }

    boolean isFitToBounds()
    {
        return this.fitToBounds;
    }

    void setTransparent(final boolean transparent)
    {
        this.transparent = transparent;
    }

    boolean isTransparent()
    {
        return this.transparent;
    }

    void setTiled(final boolean tiled)
    {
        this.tiled = tiled;
    }

    boolean isTiled()
    {
        return this.tiled;
    }

    /**
     * Sets an icon for this style to display.
     * Has no effect on styles that have a non-icon type.
     * @param path
     */
    public void setIconPath(String path)
    {
        this.iconPath = path;
        this.iconImage = null;
    }

    /**
     * Sets an icon for this style to display.
     * Has no effect on styles that have a non-icon type.
     * @param image
     */
    public void setIconImage(ImageIcon image)
    {
        this.iconPath = null;
        this.iconImage = image;
    }

    /**
     * Static, so changing it affects icon requests built afterwards by every IconStyle instance.
     */
    private static boolean scaleEnabled = true;

    public static boolean isScaleEnabled()
    {
        return scaleEnabled;
    }

    public static void setScaleEnabled(boolean scaleEnabled)
    {
        IconStyle.scaleEnabled = scaleEnabled;
    }
    
    /**
     * Points per screen pixel, used to scale icons to the screen resolution.
     * 
     * @return
     */
    public static float getPointsPerPixel()
    {
        // Converts screen dots per inch to points at 72 per inch: 96 dpi gives 72 / 96 = 0.75, and
        // 144 dpi gives 0.5; a reported resolution of 0 yields positive infinity from float
        // division.
        int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
        return 72f / (float)resolution;
    }
}
