/*
 * A JList that draws small icon buttons at the right edge of the row under the mouse, outlines
 * that row, and calls activate when one of those buttons is clicked. Mouse moves set hoverIndex.
 * refreshHover copies it into selectedIndex, lays out that row's buttons with layoutButtons and
 * finds the one under the pointer. paintComponent uses the same layout to draw them, so
 * hit-testing and drawing agree. Subclasses supply the icon specs, the buttons for each row, the
 * tooltips and the click action, and row changes are handed to a RefreshTask run on a new thread.
 */
package app.checktree;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

import app.graphics.GraphicsSaver;
import app.util.UiScale;
import app.icons.IconState;
import app.icons.StateIcon;

public abstract class RolloverIconList extends JList implements MouseListener, MouseMotionListener {
  /**
   * Keyed by spec label and filled once in the constructor; a repeated label replaces the earlier
   * entry.
   */
  private final Map<String, IconSet> buttons = new HashMap<String, IconSet>();
  
  protected abstract LabeledIcon[] getSpecs();
  
  /**
   * Optional; while null, layoutButtons never shifts buttons to fit the viewport.
   */
  private JScrollPane scrollPane;

  public RolloverIconList(ListModel model) {
    super(model);
    // setModel ran inside super(model), before dataListener was set, so the first model is
    // listened to here.
    model.addListDataListener(dataListener);
    addMouseListener(this);
    addMouseMotionListener(this);
    // getSpecs runs inside this constructor, before any subclass field initializers, so it must
    // not depend on subclass instance state.
    for (LabeledIcon spec: getSpecs()) {
      StateIcon normalIcon = new StateIcon(this, IconState.Normal, spec.icon, UiScale.getInstance().scale(16), null);
      // the rollover icon wraps the normal icon
      StateIcon rolloverIcon = new StateIcon(this, IconState.Rollover, normalIcon, UiScale.getInstance().scale(16), null);
      IconSet btnSpec = new IconSet(spec, normalIcon, rolloverIcon);
      buttons.put(spec.label, btnSpec);
    }
  }
  
  @Override
  public void setModel(ListModel model) {
    ListModel oldModel = getModel();
    super.setModel(model);
    // The old model is detached only after super.setModel has installed the new one; the null
    // check skips detaching when there was no previous model.
    if (oldModel != null) {
      oldModel.removeListDataListener(dataListener);
    }
    model.addListDataListener(dataListener);
  }
  
  /**
   * Although it is declared below the constructor, this initializer runs before the constructor
   * body, so dataListener is set when the constructor registers it.
   */
  private final ListDataListener dataListener = new ListChangeListener(this);
  
  
  /**
   * The row whose buttons are shown, which is not the JList selection.
   */
  public final int getActiveIndex() {
    return selectedIndex;
  }
    
  
  public final void setScrollPane(JScrollPane scrollPane) {
    this.scrollPane = scrollPane;
  }

  protected abstract IconSet[] buttonsFor(Map<String, IconSet> btns, int index);
  
  protected abstract void activate(IconSet btn, Rectangle btnBounds, int... selectedIndx);
  protected abstract String tooltipFor(IconSet btn);
  
  /**
   * Places the buttons right-aligned in the cell and shifts them left
   * when they would extend past the visible part of the scroll pane.
   */
  public Rectangle[] layoutButtons(int index, Rectangle cellBounds, IconSet[] buttons) {
    ArrayList<Rectangle> bounds = new ArrayList<Rectangle>();
    int x = cellBounds.x + cellBounds.width;
    int totalWidth = 0, w, h;
    int pad = UiScale.getInstance().scale(2);
    
    // Walking from the last button to the first makes the last one rightmost, and add(0, ...)
    // keeps the result in the same order as buttons.
    for (int i=buttons.length -1; i>=0; i--) {
      IconSet spec = buttons[i];
      w = spec.normalIcon.getIconWidth();
      h = spec.normalIcon.getIconHeight();
      x -= pad + w;
      // Centres the icon vertically; an icon taller than the cell gets a negative offset and
      // overhangs it.
      int y = cellBounds.y + (cellBounds.height -h )/2;
      bounds.add(0, new Rectangle(x, y, w, h));
      totalWidth += w + pad;
    }
    if (scrollPane != null) {
      Rectangle viewRectangle = scrollPane.getViewport().getViewRect();
      // After the loop x + totalWidth equals the cell's right edge. With a cell at x=0, width 200
      // and two 16px icons with 2px padding, x ends at 164 and the bounds start at 164 and 182.
      // With a view 150 wide, shift is 50, giving 114 and 132. Buttons are only ever moved left.
      if (x + totalWidth > viewRectangle.x + viewRectangle.width) {
        int shift = x + totalWidth - (viewRectangle.x + viewRectangle.width);
        for (Rectangle bound: bounds) {
          bound.x -= shift;
        }
      }
    }
    return bounds.toArray(new Rectangle[bounds.size()]);
  }
  
  private int hoverIndex=-1;
  
  private int mouseX,  mouseY;
  /**
   * Package-visible so the hover task can share them; timerIdle says no task is running, and
   * repaintPending records row changes made while one is.
   */
  boolean repaintPending = false, timerIdle = true;
  private Runnable hoverTask = new RefreshTask(this);

  private void updateHover(MouseEvent evt, boolean useDelay) {
    mouseX = evt.getX();
    mouseY = evt.getY();
    int index = locationToIndex(new Point(mouseX, mouseY));
    // locationToIndex returns the last row for points below the list, so a pointer past the last
    // cell's bottom is treated as no row.
    if (index == getModel().getSize()-1) {
      Rectangle bounds = getCellBounds(index, index);
      if (bounds != null && mouseY > bounds.y  + bounds.height) {
        index = -1;
      }
    }
    // With a delay, a row change starts the task only when none is running and otherwise marks a
    // pending refresh. Moving within the same row refreshes at once when idle, so button hover
    // does not wait. Without a delay the refresh is synchronous.
    if (useDelay) {
      if (hoverIndex != index) {
        hoverIndex = index;
        if (timerIdle) {
          timerIdle = false;
          Thread t = new Thread(hoverTask);
          t.start();
        } else {
          repaintPending = true;
        }
        // Repaints now so the outline, drawn from hoverIndex, follows the pointer while the
        // buttons wait for selectedIndex.
        repaint();
      } else if (timerIdle) {
        refreshHover();
      }
    } else {
      hoverIndex = index;
      refreshHover();
    }
  }
  
  protected int selectedIndex = -1;
  private IconSet hoverButton=null;
  private Rectangle hoverBounds = null;
  private int[] savedSelection;
  /**
   * Moves the buttons to hoverIndex and finds the button under the last mouse position, using the
   * same layout as painting.
   */
  final void refreshHover() {
    selectedIndex = hoverIndex;
    if (selectedIndex > -1) {
      boolean btnHovered = false;
      IconSet[] buttons = buttonsFor(this.buttons, selectedIndex);
      if (buttons != null && buttons.length > 0) {
        Rectangle cellBounds = getCellBounds(selectedIndex, selectedIndex);
        Rectangle[] btnBounds = layoutButtons(selectedIndex, cellBounds, buttons);
        
        for (int i=0; i< buttons.length; i++) {
          IconSet btnSet = buttons[i];
          Rectangle bounds = btnBounds[i];
          if (bounds.contains(mouseX, mouseY)) {
            hoverButton = btnSet;
            hoverBounds = bounds;
            // Snapshot of the JList selection when a button becomes hovered; mouseClicked uses it
            // to decide between a multi-row and a single-row activation.
            savedSelection = getSelectedIndices();
            // A tooltip is set only when none is present; it is cleared whenever no button is
            // under the pointer.
            if (getToolTipText() == null) {
              setToolTipText(tooltipFor(btnSet));
            }
            btnHovered = true;
            break;
          } 
        }
      }
      if (!btnHovered) {
        hoverButton = null;
        hoverBounds = null;
        setToolTipText(null);
      }
    } else {
      hoverButton = null;
      hoverBounds = null;
      setToolTipText(null);
    }
   
    repaint();
  }
  @Override
  public void mouseDragged(MouseEvent evt) {
  }
  @Override
  public void mouseMoved(MouseEvent evt) {
    updateHover(evt, true);
  }
  
  @Override
  public void mouseClicked(MouseEvent evt) {
    if (hoverButton != null) {
      boolean selectionIntact = false; 
      int[] selectedIndices = savedSelection;
      // Multi-row activation needs more than one row selected and must include the button's row.
      // With {2,5,7}, clicking on row 5 passes 2, 5, 7, while clicking on row 3 passes only 3.
      if (selectedIndices != null && selectedIndices.length >1) {
        for (int index: selectedIndices) {
          if (selectedIndex == index) {
            selectionIntact = true;            
          }
        }
      }
      if (selectionIntact) {
        activate(hoverButton, hoverBounds, selectedIndices);
      } else {
        activate(hoverButton, hoverBounds, selectedIndex);
      }
      // Refreshes at once, without the delay, so the hover state reflects the list after activate.
      updateHover(evt, false);
    }
  }
  @Override
  public void mouseEntered(MouseEvent evt) {
  }
  @Override
  public void mouseExited(MouseEvent evt) {
    clearHover();
    repaint();
  }
  @Override
  public void mousePressed(MouseEvent evt) {
  }
  @Override
  public void mouseReleased(MouseEvent evt) {
  }

  final void clearHover() {
    hoverIndex = -1;
    selectedIndex = -1;
    hoverButton = null;
  }
  
  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Buttons follow selectedIndex, which trails behind, while the outline follows hoverIndex, so
    // the two can differ while a refresh is pending.
    int index = selectedIndex;
    int hoverIndx = hoverIndex;
    if (index > -1) {
      Color saveColor = g.getColor();
      
      GraphicsSaver saver = new GraphicsSaver(g);
      IconSet[] buttons = buttonsFor(this.buttons, index);
      if (buttons != null && buttons.length > 0) {
        Rectangle cellBounds = getCellBounds(index, index);
        
        if (cellBounds != null) {
          Rectangle[] btnBounds = layoutButtons(index, cellBounds, buttons);
          
          for (int i=0; i< buttons.length; i++) {
            IconSet btnSet = buttons[i];
            Rectangle bounds = btnBounds[i];
            Icon icon;
            
            // The button under the pointer is drawn with its disabledIcon as the rollover look.
            if (hoverButton == btnSet) {
              icon = btnSet.disabledIcon;
            } else {
              icon = btnSet.normalIcon;
            }
            
            int x = bounds.x, y = bounds.y;
            
            // Icons that paint with the Graphics colour then match the selected row's text.
            if (isSelectedIndex(index)&& getSelectionForeground() != null) {
              g.setColor(getSelectionForeground());
            }
            icon.paintIcon(this, g, x, y);
            g.setColor(saveColor);
          }
          
        }
      }
      
      
      saver.restore();
      g.setColor(saveColor);
    }
    
    if (hoverIndx > -1) {
      Color saveColor = g.getColor();
      
      GraphicsSaver saver = new GraphicsSaver(g);
      
      Rectangle cellBounds = getCellBounds(hoverIndx, hoverIndx);
      
      if (cellBounds != null) {
        Color color = getSelectionBackground();
        if (color != null) {
          g.setColor(color.darker());
          
          // Subtracting 1 keeps the outline inside the cell, since drawRect covers width+1 by
          // height+1 pixels.
          g.drawRect(cellBounds.x, cellBounds.y, cellBounds.width -1, cellBounds.height -1);
        }
      }
      
      saver.restore();
      g.setColor(saveColor);
    }

   
  }

}
