/*
 * Renders a profile slot as a card: a rounded image area, an overlay pinned to its bottom, an
 * action bar inset inside it, and a grey footer holding the 1-based list index and a wrapped
 * subtitle. doLayout and paintChildren each work out the same image rectangle from the card size,
 * MARGIN and FOOTER_HEIGHT, scaled by the host. Hover listeners shared by the card, the overlay
 * content and the action bar panel toggle the overlay. bind and unbind attach and detach a
 * listener on the slot's profile that revalidates the card when the profile changes.
 */
package ui.cur;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.font.TextLayout;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

import app.components.BaseComponent;
import app.components.ListModel2;
import app.diagram.Catalog;
import app.effects.GlowEffect;
import app.format.TextFormatter;
import app.graphics.ImageFactory;
import app.images.ImageLoader;
import app.lock.ChangeLock;
import app.util.UiScale;
import app.text.TextWrapper;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.ProfileSlot;

class ItemCard extends BaseComponent {

    protected static final int CORNER_RADIUS = 6;
    private static final int MARGIN = 10;
    private static final int BORDER_RADIUS = 6;
    private static final int FOOTER_HEIGHT = 95;
    private static final int BUTTON_RADIUS = 6;
    private static final int INSET = 15;
    private static final int TITLE_FONT_SIZE = 40;
    private static final int TEXT_SHIFT = 1;
    private static final int LINE_GAP = 3;
    private static final int INNER_INSET = 15;

    private ProfileSlot model;
    private Profile boundProfile;
    private PropertyChangeListener profileListener;

    ActionBar actionBar;
    Overlay overlay;
    final CardHost host;

    public ItemCard(CardHost host, ProfileSlot model) {
        super(host.theme);
        this.host = host;
        this.model = model;
        // Registering any tooltip text enrolls the card with the tooltip manager; the text
        // actually shown comes from getToolTipText(MouseEvent).
        setToolTipText(String.valueOf(hashCode()));
        createOverlay();
        createActionBar();

        if (overlay != null) {
            // The last entry is null when there is no action bar; the loop below and HoverListener
            // both skip nulls.
            Component[] threats = { this, overlay.content, actionBar != null ? actionBar.panel : null };
            // One listener instance is shared by all targets, so leaving one target onto another
            // keeps the overlay shown.
            HoverListener hover = new HoverListener(this, host, threats);
            for (Component component : threats) {
                if (component != null) {
                    component.addMouseListener(hover);
                }
            }
        }
    }

    protected void createOverlay() {
        overlay = new Overlay(host, this);
        // Starts hidden; hovering or setActive(true) shows it.
        overlay.setVisible(false);
        add(overlay);
    }

    protected void createActionBar() {
        actionBar = new ActionBar(host, this);
        actionBar.panel.addMouseListener(new PanelHoverListener(this));
        addMouseListener(new PressListener(this));
        actionBar.progressButton.addMouseListener(new PlaceholderMouseListener(this));
        add(actionBar);
        // The progress button is added as a separate child of the card so doLayout can place it
        // below the image area, outside the action bar's bounds.
        add(actionBar.progressButton);
    }

    /**
     * Forwards the same progress value to both the overlay and the progress button, skipping
     * whichever is missing.
     */
    public void setProgress(double progress) {
        if (overlay != null) {
            overlay.setProgress(progress);
        }
        if (actionBar != null) {
            actionBar.progressButton.setProgress(progress);
        }
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (overlay != null) {
            overlay.setVisible(active);
        }
        // Deactivation also deactivates the progress button, while activation leaves the button's
        // state alone.
        if (actionBar != null && !active) {
            actionBar.progressButton.setActive(false);
        }
    }

    @Override
    public void doLayout() {
        super.doLayout();
        int imageX = host.scale(MARGIN);
        int imageY = host.scale(MARGIN);
        int imageWidth = getWidth() - host.scale(MARGIN) * 2;
        // The image area is the card minus MARGIN on every side and minus FOOTER_HEIGHT at the
        // bottom. If host.scale returned its argument, a 200x300 card would give x=10, y=10, width
        // 180, height 300-95-20=185 and a bottom edge at 195.
        int imageHeight = getHeight() - host.scale(FOOTER_HEIGHT) - host.scale(MARGIN) * 2;
        int imageRight = imageX + imageWidth;
        int imageBottom = imageY + imageHeight;
        if (overlay != null) {
            Dimension size = overlay.getPreferredSize();
            // The overlay uses its preferred height and sits flush with the bottom of the image
            // area.
            overlay.setBounds(imageX, imageBottom - size.height, imageWidth, size.height);
        }
        if (actionBar != null) {
            // With the example numbers and an INSET of 15, the action bar gets bounds (25, 25,
            // 150, 155).
            actionBar.setBounds(imageX + host.scale(INSET), imageY + host.scale(INSET),
                    imageWidth - host.scale(INSET) * 2, imageHeight - host.scale(INSET) * 2);
            Dimension buttonSize = actionBar.progressButton.getPreferredSize();
            // The progress button starts at the image bottom (195 in the example), inside the
            // footer band.
            actionBar.progressButton.setBounds(imageX, imageBottom, imageWidth, buttonSize.height);
        }
    }

    public ProfileSlot getModel() {
        return model;
    }

    @Override
    public String getLabel() {
        ListModel2 list = listModel();
        Profile profile = model.getProfile();
        // The position is 1-based, so the card at index 2 reads "3. " followed by the profile
        // nickname.
        return String.valueOf(list.indexOf(this) + 1) + ". " + profile.getNickname();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        // The label is rebuilt on every request, so the tooltip follows the card's current
        // position in the list.
        return getLabel();
    }

    protected ImageIcon createIcon(int width, int height) {
        // Returns null here, so paintChildren paints no icon; subclasses can override it to supply
        // one.
        return null;
    }

    /**
     * Resolves profile to catalog, then to lock, then to image, and returns null as soon as a step
     * finds nothing.
     */
    protected Image loadThumbnail() {
        Profile profile = model.getProfile();
        Catalog catalog = ProfileResolver.findCatalog(profile);
        if (catalog == null) {
            return null;
        }
        ChangeLock lock = ProfileResolver.resolveLock(catalog, profile);
        if (lock == null) {
            return null;
        }
        return ImageLoader.instance().load(lock);
    }

    @Override
    public void paint(Graphics graphics) {
        if (graphics instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) graphics;
            Object antialiasing = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            Object textAntialiasing = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
            // Antialiasing is turned on for this card and its children only; the finally block
            // puts the earlier hints back even if painting throws.
            try {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paint(g2d);
            } finally {
                if (textAntialiasing != null) {
                    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAntialiasing);
                } else {
                    g2d.getRenderingHints().remove(RenderingHints.KEY_TEXT_ANTIALIASING);
                }
                if (antialiasing != null) {
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialiasing);
                } else {
                    g2d.getRenderingHints().remove(RenderingHints.KEY_ANTIALIASING);
                }
            }
        } else {
            super.paint(graphics);
        }
    }

    @Override
    protected void paintChildren(Graphics graphics) {
        int imageX = host.scale(MARGIN);
        int imageY = host.scale(MARGIN);
        int imageWidth = getWidth() - host.scale(MARGIN) * 2;
        int imageHeight = getHeight() - host.scale(FOOTER_HEIGHT) - host.scale(MARGIN) * 2;
        int imageRight = imageX + imageWidth;
        int imageBottom = imageY + imageHeight;
        // When highlighted, a glow is built from a white rounded rectangle the size of the image
        // area and drawn at the card origin before any other painting, so the card body covers its
        // inner part.
        if (isHighlighted()) {
            BufferedImage highlightImage = ImageFactory.createImage(imageWidth, imageHeight);
            Graphics2D g2d = highlightImage.createGraphics();
            g2d.setColor(Color.WHITE);
            g2d.fillRoundRect(0, 0, imageWidth, imageHeight, host.scale(BORDER_RADIUS), host.scale(BORDER_RADIUS));
            g2d.dispose();
            GlowEffect glow = new GlowEffect(host.scale(MARGIN), 1f, new Color(64, 128, 255));
            BufferedImage glowImage = glow.apply(highlightImage);
            // Cut the card area out of the glow so only the halo remains
            g2d = glowImage.createGraphics();
            g2d.setComposite(AlphaComposite.Clear);
            g2d.fillRoundRect(imageX, imageY, imageWidth, imageHeight, host.scale(BORDER_RADIUS),
                    host.scale(BORDER_RADIUS));
            g2d.dispose();
            graphics.drawImage(glowImage, 0, 0, this);
        }
        // The white image background is painted before the icon so the icon draws over it.
        graphics.setColor(Color.WHITE);
        graphics.fillRoundRect(imageX, imageY, imageWidth, imageHeight, host.scale(BORDER_RADIUS),
                host.scale(BORDER_RADIUS));
        ImageIcon icon = createIcon(imageWidth, imageHeight);
        if (icon != null) {
            icon.paintIcon(this, graphics, imageX, imageY);
        }
        graphics.setColor(new Color(201, 201, 201));
        // The grey footer runs from FOOTER_HEIGHT above the card's bottom edge down to that edge,
        // at the image area's width.
        graphics.fillRoundRect(imageX, getHeight() - host.scale(FOOTER_HEIGHT), imageWidth,
                host.scale(FOOTER_HEIGHT), host.scale(BORDER_RADIUS), host.scale(BORDER_RADIUS));

        String title = getIndexLabel();
        if (title != null && graphics instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) graphics;
            graphics.setColor(UIManager.getDefaults().getColor("Panel.background"));
            Font font = new Font("Dialog", Font.PLAIN, host.scale(TITLE_FONT_SIZE));
            font = UiScale.current().scaleFont(font);
            graphics.setFont(font);
            graphics.getFontMetrics(font);
            // Only the first wrapped line of the index label is drawn, in the panel background
            // colour, with its baseline on the card's bottom edge.
            TextLayout[] layouts = TextWrapper.wrap(title, g2d, imageWidth - host.scale(INSET) * 2, font);
            if (layouts != null && layouts.length > 0) {
                TextLayout layout = layouts[0];
                layout.draw(g2d, imageX + host.scale(TEXT_SHIFT), getHeight());
            }
        }

        String subtitle = getSubtitle();
        if (subtitle != null && graphics instanceof Graphics2D) {
            Graphics2D g2d = (Graphics2D) graphics;
            Font font = getFont();
            font = font.deriveFont(UiScale.current().scale(host.scaleFontSize(font.getSize())));
            graphics.setColor(Color.BLACK);
            graphics.setFont(font);
            FontMetrics fontMetrics = graphics.getFontMetrics(font);
            TextLayout[] layouts = TextWrapper.wrap(subtitle, g2d, imageWidth - host.scale(INSET) * 2, font);
            if (layouts != null && layouts.length > 0) {
                // Subtitle lines start LINE_GAP below the top of the footer; with the example
                // numbers the first line starts at y=208.
                float y = getHeight() - host.scale(FOOTER_HEIGHT) + host.scale(LINE_GAP);
                for (TextLayout layout : layouts) {
                    float nextY = y + fontMetrics.getHeight();
                    // A line is skipped, along with all later ones, once a full font height from
                    // the current y would pass the card's bottom edge.
                    if (nextY > getHeight()) {
                        break;
                    }
                    // Each baseline is placed at y plus the ascent, and y then moves past the
                    // descent and leading, so the lines stack without overlapping.
                    y = y + layout.getAscent();
                    layout.draw(g2d, imageX + host.scale(INSET), y);
                    y = y + (layout.getDescent() + layout.getLeading());
                }
            }
        }

        // Children are painted after the backgrounds and text so the overlay and action bar appear
        // above them, and before the frame so the frame lies over the children.
        super.paintChildren(graphics);

        // Draw a rounded frame around the image area
        BufferedImage maskImage = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = (Graphics2D) maskImage.getGraphics();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // The clip is a 3-unit ring: the full image rectangle minus the same rectangle inset by 3
        // on each side, which is 174x179 at (3,3) for a 180x185 area. The black rounded fill
        // therefore shows only as a border whose corners follow BORDER_RADIUS.
        Area area = new Area(new Rectangle(0, 0, imageWidth, imageHeight));
        area.subtract(new Area(new Rectangle(host.scale(3), host.scale(3), imageWidth - host.scale(3) * 2,
                imageHeight - host.scale(3) * 2)));
        g2d.setClip(area);
        g2d.setColor(Color.BLACK);
        g2d.fillRoundRect(0, 0, imageWidth, imageHeight, host.scale(BORDER_RADIUS), host.scale(BORDER_RADIUS));
        g2d.dispose();
        graphics.drawImage(maskImage, imageX, imageY, null);
    }

    protected String getIndexLabel() {
        ListModel2 list = listModel();
        model.getProfile();
        // Gives the same 1-based position as getLabel, without the nickname.
        return String.valueOf(list.indexOf(this) + 1);
    }

    protected String getSubtitle() {
        return TextFormatter.format(model.getProfile());
    }

    /**
     * Listens to the profile the slot holds at the moment of the call; if the slot later holds
     * another profile, bind must be called again to follow it.
     */
    public void bind() {
        if (model != null) {
            setProfile(model.getProfile());
        }
        if (actionBar != null) {
            actionBar.bind();
        }
    }

    public void unbind() {
        // Passing null detaches the listener from the bound profile and clears the reference.
        setProfile((Profile) null);
        if (actionBar != null) {
            actionBar.unbind();
        }
    }

    private void setProfile(Profile newProfile) {
        // Rebinding the same profile does nothing, so the listener is never registered twice on
        // one profile.
        if (boundProfile != newProfile) {
            if (boundProfile != null) {
                boundProfile.removePropertyChangeListener(profileListener);
            }
            boundProfile = newProfile;
            if (boundProfile != null) {
                // The listener is created once and reused, so the instance removed is always the
                // one that was added.
                if (profileListener == null) {
                    profileListener = new RevalidateListener(this);
                }
                boundProfile.addPropertyChangeListener(profileListener);
            }
        }
    }

    public void showActions() {
        if (actionBar != null) {
            actionBar.showActions();
        }
    }

    public void hideActions() {
        if (actionBar != null) {
            actionBar.hideActions();
        }
    }
}
