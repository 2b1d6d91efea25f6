/*
 * Backs the nickname menu: getItems builds check-style entries for the original names and for each
 * nickname set, sorted with NicknameComparator, with a configure entry and a separator in front
 * when nicknames are configurable. Selecting an entry either opens the nickname configuration or
 * switches the project model to the entry's value and refreshes the views. getSelection reports
 * the model's current nickname.
 */
package app.chooser;

import java.util.Arrays;

class NicknameListModel extends app.action.ListActionModel {

   final EditorRuntime host;

   NicknameListModel(final EditorRuntime editorRuntime) {
      super();
      this.host = editorRuntime;
   }

   /**
    * The menu is disabled only in viewer mode when nicknames are not configurable.
    */
   public boolean isEnabled() {
      return app.preferences.DiagramPreferences.nicknameConfigurable || !app.preferences.DiagramPreferences.viewerMode;
   }

   /**
    * Entries are told apart by action id, so the configure entry must keep its id. Every other
    * entry, including the "Original" one whose value is "Realname", passes its value to
    * switchNickname.
    */
   public void select(final Object node) {
      EditorRuntime.closePopup();
      // "Configure Nicknames..." (its command b27) adds a nickname set
      if ("b27".equals(((app.menu.MenuItem) node).getActionId())) {
         host.manager.configureNicknames();
         return;
      }

      host.manager.getProject()
         .getModel().switchNickname(((app.menu.MenuItem) node).getValue());

      host.manager.refreshViews();
   }

   public Object getSelection() {
      return host.manager.getProject().getModel().getCurrentNickname();
   }

   public boolean isMenu() {
      return true;
   }

   @Override
   public Object[] getItems() {
      final String[] nicknames =
         host.manager.getProject().getModel().getNicknames().getNames();
     
      final int count = nicknames.length;
      if (count > 1) {
         Arrays.sort(nicknames, new NicknameComparator(this));
      }

      // The array holds one slot per nickname plus one for the "Original" entry, and two more for
      // the configure entry and separator when configurable. With 3 nicknames that is 6 or 4
      // slots, filled in order through index.
      final Object[] elements;
      if (app.preferences.DiagramPreferences.nicknameConfigurable) {
         elements = new Object[count + 3];
      } else {
         elements = new Object[count+ 1];
      }
     
      app.menu.MenuItem conf = new app.menu.MenuItem();
      int index = 0;
      if (app.preferences.DiagramPreferences.nicknameConfigurable) {
         elements[index++] = conf;
         conf.setActionId("b27");
         conf.setText(
            new StringBuffer(
               app.i18n.Translator.getInstance().translate("Configure Nicknames")).append("...").toString());

         conf.setIcon(app.icons.Icons.CONFIGURE);
         conf.setMnemonic('c');

         elements[index++] = 
            new app.menu.MenuSeparator("Nickname1");
      }
      
      app.menu.MenuItem original = new app.menu.MenuItem();
      original.setActionId("b28");
      original.setStyle('c');
      original.setText(originalLabel());
      original.setValue("Realname");
      elements[index++] = original;

      for (int i = 0; i < count; i++) {
         final app.menu.MenuItem item = new app.menu.MenuItem();
         item.setStyle('c');
         item.setActionId("b28");
         final String nick = nicknames[i];
         item.setText(nick);
         item.setValue(nick);
         elements[index++] = item;
      }

      return elements;
   }

   private String originalLabel() {
      return app.i18n.Translator.getInstance().translate("Original");
   }
}
