/*
 * Handles browser context-menu requests by building a Swing popup with one item per spelling
 * suggestion, followed by an add-to-dictionary item when there is at least one suggestion.
 * ShowMenuTask builds and shows the menu. Each item's action runs ReplaceWordTask or
 * AddToDictionaryTask through RunnableActionListener, and those tasks read this handler's browser
 * and parent fields.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.ContextMenuHandler;
import com.teamdev.jxbrowser.chromium.ContextMenuParams;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class BrowserContextMenuHandler implements ContextMenuHandler {

   final JComponent parent;
   final Browser browser;
   
   BrowserContextMenuHandler(JComponent parent, Browser browser) {
      super();
      this.parent = parent;
      this.browser = browser;
   }

   @Override
   public void showContextMenu(final ContextMenuParams contextMenuParams) {
      // Building and showing the menu are queued onto the Swing event dispatch thread, where Swing
      // components must be created and shown.
      SwingUtilities.invokeLater(new ShowMenuTask(this, contextMenuParams));
   }

   final JPopupMenu buildMenu(ContextMenuParams contextMenuParams) {
      JPopupMenu menu = new JPopupMenu();

      List<String> suggestions = contextMenuParams.getDictionarySuggestions();
      for (String spellingSuggestion : suggestions) {
         JMenuItem item = createMenuItem(spellingSuggestion, new ReplaceWordTask(this, spellingSuggestion));
         menu.add(item);
      }
      // With no suggestions the menu stays empty, and ShowMenuTask still shows it.
      if (!suggestions.isEmpty()) {
         menu.addSeparator();
         JMenuItem item = createMenuItem("Add to Dictionary", new AddToDictionaryTask(this, contextMenuParams));
         menu.add(item);
      }

      return menu;
   }

   private static JMenuItem createMenuItem(String title, Runnable action) {
      JMenuItem item = new JMenuItem(title);
      item.addActionListener(new RunnableActionListener(action));
      return item;
   }
}
