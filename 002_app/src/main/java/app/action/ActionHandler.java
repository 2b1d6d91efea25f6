package app.action;

import com.vp.plugin.action.VPContextActionController;

/**
 * Base of the program's own context actions: a controller that the menus run through the plug-in
 * API's {@link VPContextActionController#performAction}.
 */
public abstract class ActionHandler implements VPContextActionController {
}
