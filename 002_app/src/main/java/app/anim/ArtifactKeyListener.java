/*
 * Handles keys in one form field: Enter inserts and Ctrl+Delete removes, either a table entry or a
 * row, depending on the table spec's mode. The real work goes back to the owning FormSection,
 * through its onAddTableKey, handleEnterKey, onInsertRowKey, onDeleteTableKey and onDeleteRowKey
 * methods. Only keyPressed reacts; typed and released events are ignored.
 */
package app.anim;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import app.table.TableCell;
import app.table.TableSpec;
import app.table.TableRow;
import app.workitem.transit.Viewpoint;

class ArtifactKeyListener implements KeyListener {
  final ModelElementEntry selector;
  final ArtifactPanel editor;
  final Viewpoint metaModel;
  final TableSpec kind;
  final TableRow group;
  final FormArtifactGroup groupItems;
  final TableCell element;

  final FormSection owner;
  
  ArtifactKeyListener(FormSection owner, ModelElementEntry selector, ArtifactPanel editor, Viewpoint metaModel, 
      TableSpec kind, TableRow group, FormArtifactGroup groupItems, TableCell element) {
        
    this.owner = owner;
    this.selector = selector;
    this.editor = editor;
    this.metaModel = metaModel;
    this.kind = kind;
    this.group = group;
    this.groupItems = groupItems;
    this.element = element;
  }
  
  @Override
  public void keyTyped(KeyEvent e) {
    ;
  }

  @Override
  public void keyReleased(KeyEvent e) {
    ;
  }
  
  /**
   * Enter inserts a row or table entry, Ctrl+Delete removes one.
   */
  @Override
  public void keyPressed(KeyEvent e) {
    // If the field has no element yet, Enter first tries to create one. With empty editor text, or
    // when ensureElement fails, the key is consumed and nothing is inserted.
    if(KeyEvent.VK_ENTER == e.getKeyCode()) {
      if(selector.getElement() == null) {
        if(editor.getText() != null && editor.getText().length() > 0) {
          if(selector.ensureElement(metaModel) == false) {
            e.consume();
            return;
          }
        } else {
          e.consume();
          return;
        }
      }
      
      switch(kind.mode) {
        case Details: {
          
          // A most-elements count of 0 or less, or past the sibling count, adds a table entry.
          // Otherwise the owner handles Enter, and the key is consumed when nothing was selected.
          if(owner.options.level <= 0 || owner.options.level > selector.siblings.getEntries().length) {
            owner.onAddTableKey(selector, element, editor, e);
          } else {
            boolean selected = owner.handleEnterKey(editor, e);
            if(!selected) {
              e.consume();
            }
          }
          
          break;
        }
        
        // Row mode always forwards to the owner, with the row and its group items.
        case Summary: {
          owner.onInsertRowKey(selector, group, groupItems, editor, e);
          break;
        }
      }
    } else if(KeyEvent.VK_DELETE == e.getKeyCode() && e.getModifiers() == KeyEvent.CTRL_MASK) {
      // Nothing to delete; returns without consuming, so the key travels on.
      if(selector.getElement() == null) {
        return;
      }
      
      switch(kind.mode) {
        case Details: {
          owner.onDeleteTableKey(selector, element, editor, e);
          
          break;          
        }
        
        case Summary:{
          owner.onDeleteRowKey(selector, group, groupItems, editor, e);
          break;
        }
      }
    }
  }
}
