/*
 * Resolves a mnemonic key to a menu label. collectItems walks the registered menu bar
 * breadth-first into a flat list, and getMnemonicText returns the label of the first item whose
 * mnemonic matches the key, ignoring case, translated when the item is translatable. Failures are
 * logged and treated as no match, so hasMnemonic is false then.
 */
package app.chooser;

import java.util.Vector;

import app.i18n.Translator;
import app.keys.MnemonicResolver;
import app.util.Logger2;
import app.menu.MenuBarModel;
import app.menu.MenuItemNode;
import app.menu.MenuNode;
import app.menu.MenuRegistry;

class MnemonicLookup
    implements MnemonicResolver {
  final ProjectContext controller;

  MnemonicLookup(ProjectContext controller) {
    this.controller = controller;
  }

  public boolean hasMnemonic(char mnc) {
    return (getMnemonicText(mnc) != null);
  }

  public String getMnemonicText(char mnc) {
    String path = null;
    try {
      // Both sides are lowered, so 'S' and 's' match the same item.
      char low = Character.toLowerCase(mnc);
      Vector item = collectItems();
      for (int i = 0; i < item.size(); i++) {
        Object _o = item.elementAt(i);
        // Items that are not MenuItemNode are skipped; the first match in breadth-first order
        // wins, so a top-level menu beats a nested item with the same key.
        if (_o instanceof MenuItemNode) {
          MenuItemNode mi = (MenuItemNode) _o;
          char code = Character.toLowerCase(mi.getMnemonic());
          if (low == code) {
            path = mi.getLabel();
            if (mi.isTranslatable()) {
              path = Translator.getInstance().translate(path);
            }
            break;
          }
        }
      }
    } catch (Exception ex) {
      Logger2.error(ex);
      path = null;
    }
    return path;
  }

  /**
   * Returns an empty list when there is no registry, and whatever was gathered so far if the walk
   * throws.
   */
  private Vector collectItems() {
    Vector items = new Vector();
    try {
      Vector tasks = new Vector();
      MenuRegistry registry = MenuRegistry.getInstance();
      if (registry != null) {
        MenuBarModel ti = registry.getMenuBar();
        if (ti != null) {
          MenuItemNode[] roots = ti.getItems();
          if (roots != null) {
            for (int i = 0; i < roots.length; i++) {
              if (roots[i] != null && !tasks.contains(roots[i])) {
                tasks.add(roots[i]);
              }
            }
          }
        }
        // Breadth-first queue: take the head, record it, then queue each of its children that is
        // not already queued or recorded, so a node reachable twice is listed once.
        for (; ; ) {
          if (tasks.isEmpty()) {
            break;
          }
          Object first = tasks.remove(0);
          items.add(first);
          if (first instanceof MenuItemNode) {
            MenuItemNode mi = (MenuItemNode) first;
            MenuNode[] subs = mi.getChildren();
            if (subs != null) {
              for (int i = 0; i < subs.length; i++) {
                if (subs[i] != null &&
                    !tasks.contains(subs[i]) &&
                    !items.contains(subs[i])) {
                  tasks.add(subs[i]);
                }
              }
            }
          }
        }
      }

    } catch (Exception ex) {
      Logger2.error(ex);
    }
    return items;
  }

}
