/*
 * Maps item types to handler classes in a single, eagerly created instance and builds a new
 * handler by reflection on every lookup, so no handler object is reused between items. Types
 * without a mapping yield null, which callers treat as nothing to render.
 */
package app.render;

import java.util.HashMap;
import java.util.Map;

import app.model.BaseTransformer;
import app.model.ItemType;
import app.util.Logger2;

public class HandlerRegistry {

    private static HandlerRegistry instance = new HandlerRegistry();

    public static HandlerRegistry getInstance() {
        return instance;
    }

    /**
     * Each listed class is instantiated through its no-argument constructor, so every one must
     * have an accessible one.
     */
    private final Map<ItemType, Class> handlerClasses = new HashMap<>();

    private HandlerRegistry() {
        handlerClasses.put(ItemType.GroupItem, GroupHandler.class);
        handlerClasses.put(ItemType.Image, ImageHandler.class);
        handlerClasses.put(ItemType.PageBreak, PageBreakHandler.class);
        handlerClasses.put(ItemType.ParagraphBreak, ParagraphBreakHandler.class);
        handlerClasses.put(ItemType.Table, TableHandler.class);
        handlerClasses.put(ItemType.Text, ProjectBrowserModel.class);
        handlerClasses.put(ItemType.Spacing, SpacingHandler.class);
        handlerClasses.put(ItemType.FreeStylePageItem, TextBoxHandler.class);
        handlerClasses.put(ItemType.TableOfContentsItem, TableOfContentsHandler.class);
    }

    public ItemHandler findHandler(BaseTransformer item) {
        ItemHandler handler = null;
        try {
            Class handlerClass = handlerClasses.get(item.getType());
            if (handlerClass != null) {
                handler = (ItemHandler) handlerClass.newInstance();
            }
        } catch (Exception e) {
            // A failed instantiation is logged and falls through to the null-handler path below,
            // so the item is skipped rather than aborting the whole report.
            Logger2.error(e);
        }
        if (handler == null) {
            switch (item.getType()) {
                case HeadingResetBlockStart:
                case HeadingResetBlockEnd:
                    // Do nothing
                    break;
                default:
                    Logger2.warn("No handler for RDItem : " + item.getType());
                    break;
            }
        }

        return handler;
    }

}
