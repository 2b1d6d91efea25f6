/*
 * Runnable that, when run, takes the misspelled word from the stored context-menu parameters and
 * adds it to the spell-checker dictionary of the handler's browser.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.ContextMenuParams;

class AddToDictionaryTask implements Runnable {
   final ContextMenuParams params;
   final BrowserContextMenuHandler handler;
   
   AddToDictionaryTask(BrowserContextMenuHandler handler, final ContextMenuParams params) {
      super();
      this.handler = handler;
      this.params = params;
   }

   public void run() {
      String word = params.getMisspelledWord();
      handler.browser.addWordToSpellCheckerDictionary(word);
   }
}
