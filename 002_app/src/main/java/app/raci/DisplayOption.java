package app.raci;

import com.vp.plugin.action.VPContextActionController;

import app.diagram.DiagramElement;
import app.i18n.Translator;

import javax.swing.JMenu;

/*
   Interface for defining the details of a Display Option and its menu items.
 */
interface DisplayOption {

   String getKey();

   /**
    * Every value offered here must be one that applyValue accepts and readValue can return for the
    * same element kind.
    */
   void addMenuItems(JMenu menu, String menuAction, VPContextActionController controller, int selValue, Translator tx);

   int readValue(DiagramElement element);

   void applyValue(DiagramElement element, int value);

   String getMenuActionId();

   String getTooltip();

   String getTitle();

   String getIconPath();
}
