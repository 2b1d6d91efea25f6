/*
 * Handles no events; registering it still makes the callout a target for mouse events.
 */
package app.priromex;

import java.awt.event.MouseAdapter;

class CalloutMouseListener extends MouseAdapter {
    final Callout owner;

    // 不處理任何事件
    CalloutMouseListener(final Callout owner) {
        super();
        this.owner = owner;
    }
}
