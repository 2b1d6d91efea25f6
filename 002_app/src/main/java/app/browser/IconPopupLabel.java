package app.browser;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import app.ui.LabelStyler;

/**
 * IconPopupLabel is a label with an icon that behaves like a link. When the
 * mouse is moved over it, the icon is changed. When it is clicked on, a popup
 * menu is shown.
 * 
 */
@SuppressWarnings("serial")
public class IconPopupLabel extends JLabel
  implements MouseListener, MouseMotionListener, PopupMenuListener {

  /**
   * The color of the background when the mouse is over this component.
   */
  private final static Color BACKGROUND_COLOR = Color.decode("#E6E6E6");

  /**
   * The color applied to the label by the label styler.
   */
  private final static Color BORDER_COLOR = Color.decode("#4E5960");

  /**
   * The icon shown when the mouse is not over the icon or label text.
   */
  private Icon defaultIcon;

  /**
   * True if the hover background is shown by making the component opaque.
   * Otherwise the background is filled in paintComponent().
   */
  private boolean opaqueOnHover = true;

  /**
   * True if the component is filled with the background color because the
   * mouse is over it.
   */
  private boolean hoverFill = false;

  /**
   * If false, clicking anywhere invokes the popup menu. If true, clicking only
   * invokes the menu if clicking on the icon or label text. Also mouseMoved()
   * checks if moving over the icon or label text and if so, uses the hover
   * icon. If not, it uses the default icon.
   */
  private boolean hasPopup = false;

  /**
   * True if the popup is open, false otherwise.
   */
  private boolean popupOpen = false;

  /**
   * The icon to use when the mouse cursor moves over the component.
   */
  private Icon hoverIcon;

  /**
   * The icon to use while the popup menu is open.
   */
  private Icon popupIcon;

  /**
   * The bounds of the icon and label text of this component in this component's
   * coordinate system.
   */
  private Rectangle contentBounds;

  /**
   * The popup menu.
   */
  private JPopupMenu popupMenu;

  /**
   * If true, the hover background is left unchanged when the mouse enters or
   * exits the component.
   */
  private boolean locked = false;

  /**
   * Create the label with an icon.
   * 
   * @param text
   *            The text of the label.
   * @param icon
   *            The icon of the label.
   */
  public IconPopupLabel(String text, Icon icon) {
    super(text, icon, SwingConstants.LEFT);

    // All three icons start as the constructor icon, so hover and open-popup states look unchanged
    // until configurePopup or enablePopup supply other icons.
    this.defaultIcon = icon;
    this.hoverIcon = this.defaultIcon;
    this.popupIcon = this.defaultIcon;

    // The label starts transparent. The hover background appears only when mouseEntered makes it
    // opaque or sets hoverFill.
    setOpaque(false);
    setBackground(BACKGROUND_COLOR);
    // The 12-pixel side padding is part of the insets that computeContentBounds subtracts before
    // laying out the icon and text.
    setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 12));
    LabelStyler.apply(this, BORDER_COLOR, 12.0F, 1);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

    addMouseListener(this);
    addMouseMotionListener(this);
  }

  /**
   * Set the icon. It replaces the default, hover and popup icons.
   * 
   * @param defaultIcon
   *            The icon to use in all states.
   */
  public void setDefaultIcon(Icon defaultIcon) {
    super.setIcon(defaultIcon);
    this.defaultIcon = defaultIcon;
    this.hoverIcon = defaultIcon;
    this.popupIcon = defaultIcon;

    // The null event is accepted because mouseExited never reads it. The call clears any hover
    // background and shows the new icon unless a popup is open.
    mouseExited((MouseEvent)null);
  }

  /**
   * Set whether the hover background is shown by making the component opaque.
   * 
   * @param opaqueOnHover
   *            True if the component should become opaque when the mouse is
   *            over it, false if the background should be filled instead.
   */
  public void setOpaqueOnHover(boolean opaqueOnHover) {
    this.opaqueOnHover = opaqueOnHover;
  }

  /**
   * Set the popup menu for this component.
   * 
   * @param hoverIcon
   *            The icon to use when the mouse moves over this label.
   * @param popupIcon
   *            The icon to use when the popup is open.
   * @param popupMenu
   *            The popup menu for this component.
   */
  public void configurePopup(Icon hoverIcon, Icon popupIcon, JPopupMenu popupMenu) {
    // This does not set hasPopup, so a click anywhere on the label opens the menu and mouseMoved
    // leaves the icon alone.
    this.popupMenu = popupMenu;
    this.hoverIcon = hoverIcon;
    this.popupIcon = popupIcon;
  }

  /**
   * Show the popup menu when the user clicks on the icon or label text of this
   * label.
   * 
   * @param hoverIcon
   *            The icon to use when the mouse moves over this label. It's not
   *            used when the popup is open.
   * @param popupIcon
   *            The icon to use when the popup is open.
   * @param popupMenu
   *            The popup menu to show.
   */
  public void enablePopup(Icon hoverIcon, Icon popupIcon, JPopupMenu popupMenu) {
    this.hasPopup = true;

    configurePopup(hoverIcon, popupIcon, popupMenu);
  }

  /** {@inheritDoc} */
  @Override
  protected void paintComponent(Graphics g) {
    // The background is filled only in fill mode while hovered and not locked. The fill comes
    // before super.paintComponent so the icon and text are drawn on top, and the color is restored
    // afterwards.
    if ((!this.locked) && (!opaqueOnHover
      && hoverFill)) {
      Color color = g.getColor();
      g.setColor(getBackground());
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(color);
    }

    super.paintComponent(g);
  }

  /*------------------------------------------------------------------*
   * MouseEventListener interface
   *------------------------------------------------------------------*/

  /** {@inheritDoc} */
  @Override
  public void mouseClicked(MouseEvent event) {
    // With hasPopup a click must land inside contentBounds. That stays null until the first
    // mouseMoved computes it, so a click with no prior motion opens nothing.
    if (popupMenu != null && (!hasPopup || (contentBounds != null
      && contentBounds.contains(event.getPoint())))) {
      // The listener is added on every show and removed when the menu hides or is canceled, so it
      // is registered once per opening.
      popupMenu.addPopupMenuListener(this);
      // With hasPopup the menu's left edge lines up with contentBounds; otherwise it lines up with
      // the label's left edge.
      popupMenu.show(this, hasPopup ? contentBounds.x : 0, getHeight());
    }
  }

  /** {@inheritDoc} */
  @Override
  public void mousePressed(MouseEvent event) {
    // nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void mouseReleased(MouseEvent event) {
    // nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void mouseEntered(MouseEvent event) {
    if (!this.locked) {
      if (opaqueOnHover) {
        setOpaque(true);
      } else {
        this.hoverFill = true;
      }
    }

    // With hasPopup the hover icon is chosen in mouseMoved from the pointer position, not on
    // entry.
    if (!hasPopup) {
      this.setIcon(hoverIcon);
    }

    repaint();
  }

  /** {@inheritDoc} */
  @Override
  public void mouseExited(MouseEvent event) {
    if (!this.locked) {
      if (opaqueOnHover) {
        setOpaque(false);
      } else {
        this.hoverFill = false;
      }
    }

    // While the menu is open the popup icon stays; the popup listener restores the default icon
    // when the menu closes.
    if (!this.popupOpen) {
      this.setIcon(defaultIcon);
    }

    repaint();
  }

  /*------------------------------------------------------------------*
   * MouseMotionListener interface
   *------------------------------------------------------------------*/

  /** {@inheritDoc} */
  @Override
  public void mouseDragged(MouseEvent event) {
    // nothing to do
  }

  /** {@inheritDoc} */
  @Override
  public void mouseMoved(MouseEvent event) {
    // An open popup takes precedence over hover, even when the pointer is outside the content.
    if (popupOpen) {
      setIcon(this.popupIcon);
    } else if (hasPopup) {
      // With hasPopup, contentBounds is never null after this call, so the contains check below is
      // safe.
      computeContentBounds();

      if (contentBounds.contains(event.getPoint())) {
        setIcon(this.hoverIcon);
      } else {
        setIcon(defaultIcon);
      }
    }
  }

  /*------------------------------------------------------------------*
   * content bounds
   *------------------------------------------------------------------*/

  /**
   * Compute the bounds of the icon and label text.
   */
  private void computeContentBounds() {
    // The bounds are cached after the first call; later changes to size, text, font or icon do not
    // recompute them.
    if (contentBounds == null) {
      Insets insets = getInsets();
      Rectangle viewRectangle = new Rectangle();

      viewRectangle.x = insets.left;
      viewRectangle.y = insets.top;
      viewRectangle.width = getWidth() - (insets.left + insets.right);
      viewRectangle.height = getHeight() - (insets.top + insets.bottom);

      contentBounds = new Rectangle();
      Rectangle textBounds = new Rectangle();
      // The icon rectangle is written into contentBounds and the text rectangle into textBounds;
      // their union gives the bounds of the icon and label text.
      SwingUtilities.layoutCompoundLabel(getFontMetrics(getFont()),
        getText(), getIcon(), getVerticalAlignment(),
        getHorizontalAlignment(), getVerticalTextPosition(),
        getHorizontalTextPosition(), viewRectangle, contentBounds,
        textBounds, getIconTextGap());
      contentBounds = contentBounds.union(textBounds);
    }
  }

  /**
   * Determine if the given point is within the component's icon or label text.
   * The point is expressed in the coordinate system of the label.
   */
  public boolean isPointInContent(Point point) {
    // Returns false until computeContentBounds has run, which happens only in mouseMoved with
    // hasPopup.
    if (contentBounds != null)
      return contentBounds.contains(point);
    else
      return false;
  }

  /*------------------------------------------------------------------*
   * PopupMenuListener interface
   *------------------------------------------------------------------*/

  /** {@inheritDoc} */
  @Override
  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    this.popupOpen = true;
  }

  /** {@inheritDoc} */
  @Override
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    this.popupOpen = false;

    // Removing the listener here pairs with the add in mouseClicked, so the next opening does not
    // register it twice.
    this.popupMenu.removePopupMenuListener(this);

    // The default icon is set even if the pointer is still over the content; the next mouseMoved
    // switches back to the hover icon.
    IconPopupLabel.this.setIcon(this.defaultIcon);
  }

  /** {@inheritDoc} */
  @Override
  public void popupMenuCanceled(PopupMenuEvent e) {
    this.popupOpen = false;

    popupMenu.removePopupMenuListener(this);

    IconPopupLabel.this.setIcon(this.defaultIcon);
  }

  /**
   * Set whether the hover background should be left unchanged when the mouse
   * enters or exits the component.
   * 
   * @param locked True if the hover background should be locked, false otherwise.
   */
  public void setLocked(boolean locked) {
    // While locked, mouseEntered and mouseExited leave opacity and hoverFill untouched, and
    // paintComponent skips the fill. Icon changes still happen.
    this.locked = locked;
  }

}
