/*
 * Declares a contract for creating Swing menus and menu items and for filling a menu with primary,
 * secondary and auxiliary items for a context id and translator. It also holds constant arrays of
 * database element type names that implementations and callers can share.
 */
package app.raci;

import com.vp.plugin.action.VPContextActionController;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

interface MenuBuilder
{
    public static final String[] foreignKeyTypes = new String[] { "DBForeignKey" };
    public static final String[] tableTypes = new String[] { "DBTable" };
    public static final String[] viewTypes = new String[] { "DBView" };
    /**
     * Besides tables and views, this array also holds ProcedureResultSet, which
     * procedureResultSetTypes holds on its own.
     */
    public static final String[] tableAndViewTypes 
        = new String[] { 
            "DBTable", 
            "DBView", 
            "ProcedureResultSet" 
        };
        
    public final static String[] procedureContainerTypes 
        = new String[] { 
            "ProcedureContainer" 
        };
        
    public final static String[] procedureResultSetTypes 
        = new String[] { 
            "ProcedureResultSet" 
        };
        
    public final static String[] triggerContainerTypes 
        = new String[] { 
            "DBTriggerContainer" 
        };
        
    /**
     * Lists all seven type names in alphabetical order: every name in the smaller arrays above,
     * plus DBSequence, which none of them holds.
     */
    public final static String[] dbObjectTypes 
        = new String[] { 
            "DBForeignKey", 
            "DBSequence", 
            "DBTable",
            "DBTriggerContainer",
            "DBView",
            "ProcedureContainer", 
            "ProcedureResultSet"
        };

    /**
     * Unlike the other factory methods, this one takes the controller object itself, a group index
     * and a radio index, and a group name as well as a controller id.
     */
    public JRadioButtonMenuItem createGroupedRadioItem(int groupIndex, int radioIndex, String text, String mnemonic, VPContextActionController controller, String radioGroup, String controllerId);
    public JMenuItem createMenuItem(String text, String mnemonic, String controllerId, ImageIcon icon);
    public JCheckBoxMenuItem createCheckBoxItem(String text, String mnemonic, String controllerId, boolean selected);
    public JRadioButtonMenuItem createRadioItem(String text, String mnemonic, String controllerId);
    public JMenu createMenu(String text, String mnemonic, String controllerId);
    public javax.swing.MenuElement findElement(String text);
    public void addPrimaryItems(JMenu menu, String contextId, app.i18n.Translator translator);
    public void addSecondaryItems(JMenu menu, String contextId, app.i18n.Translator translator);
    public void addAuxiliaryItems(JMenu menu, String contextId, app.i18n.Translator translator);
}
