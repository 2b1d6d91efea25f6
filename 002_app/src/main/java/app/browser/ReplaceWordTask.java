package app.browser;

/**
 * Menu action that puts the chosen spelling suggestion in place of the misspelled word.
 */
class ReplaceWordTask implements Runnable {
   final BrowserContextMenuHandler handler;
   final String suggestion;

   ReplaceWordTask(BrowserContextMenuHandler handler, String suggestion) {
      this.handler = handler;
      this.suggestion = suggestion;
   }

   public void run() {
      handler.browser.replaceMisspelledWord(suggestion);
   }
}
