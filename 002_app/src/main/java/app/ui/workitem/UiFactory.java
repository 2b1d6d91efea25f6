/*
 * Singleton that builds the ItemUi for a dashboard item. It looks up the item's exact class in a
 * fixed map to get a UI class, creates it by reflection and calls init on it. Any lookup or
 * creation failure is logged and turned into a null result.
 */
package app.ui.workitem;

import java.util.HashMap;
import java.util.Map;

import app.dashboard.BaseTransformer;
import app.dashboard.BoxItem;
import app.dashboard.BulletedListItem;
import app.dashboard.ImageItem;
import app.dashboard.LineItem;
import app.dashboard.NoteItem;
import app.dashboard.PathItem;
import app.dashboard.ShapeItem;
import app.dashboard.TableItem;
import app.dashboard.TextItem;
import app.dashboard.TreeItem;
import app.util.Logger2;
import app.view.ViewSettings;

public class UiFactory {
    private static UiFactory INSTANCE = new UiFactory();

    public static UiFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Keyed by the exact runtime class, so a subclass of a registered item type finds no entry.
     */
    private Map<Class<? extends BaseTransformer>, Class<? extends ItemUi>> uiClasses;

    private UiFactory() {
        uiClasses = new HashMap<>();

        uiClasses.put(ImageItem.class, ImageItemUi.class);
        uiClasses.put(NoteItem.class, NoteItemUi.class);
        uiClasses.put(LineItem.class, LineItemUi.class);
        uiClasses.put(TableItem.class, TableItemUi.class);
        uiClasses.put(BulletedListItem.class, ListItemUi.class);
        uiClasses.put(TreeItem.class, TreeItemUi.class);
        uiClasses.put(ShapeItem.class, ShapeItemUi.class);
        uiClasses.put(PathItem.class, PathItemUi.class);
        uiClasses.put(BoxItem.class, BoxItemUi.class);
        uiClasses.put(TextItem.class, TextItemUi.class);
    }

    /**
     * An unregistered class gives a null clazz, and the NullPointerException is caught like any
     * reflection failure, so callers must handle a null ui. newInstance needs an accessible
     * no-argument constructor.
     */
    public ItemUi createUi(ItemController controller, BaseTransformer element, ViewSettings context) {
        ItemUi ui = null;

        try {
            Class<? extends ItemUi> clazz = uiClasses.get(element.getClass());
            ui = clazz.newInstance();
            ui.init(controller, element, context);
        } catch (Exception e) {
            Logger2.warn("no ui for Item : " + element);
            Logger2.error(e);
        }

        return ui;
    }
}
