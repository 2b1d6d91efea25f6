/*
 * Drives the chart panel's floating overlay. At construction it fills its action bar from
 * collectActions. The overlay is bound to the host panel and its diagram. Settings open the
 * chart's configuration card, and refresh goes through TableTools.
 */
package app.chart;

import java.awt.Component;
import java.util.ArrayList;

import app.diagram.Diagram;
import app.overlay.OverlayAction;
import app.overlay.OverlayContext;
import app.overlay.OverlayControllerBase;
import app.table.TableTools;

class ChartScrollHelper extends OverlayControllerBase {

    final ChartScrollHost hostProvider;
    public ChartScrollHelper(ChartScrollHost hostProvider, OverlayContext proxy) {
        super(proxy);
        this.hostProvider= hostProvider;
        // Actions are gathered in a list first because the action bar takes an array.
        ArrayList temp= new ArrayList(10);
        collectActions(temp);
        actionBar.setActions((OverlayAction[])temp.toArray(new OverlayAction[temp.size()]));
        }
    
    @Override
    protected Component getOwnerComponent() {
        return hostProvider.host;
        }

    @Override
    protected Diagram getDiagram() {
        return hostProvider.host.getDiagram();
        }
    
    @Override
    protected void openSettings() {
        // The chart's settings are its configuration card.
        hostProvider.host.showConfig(false);
        }

    @Override
    protected void refreshView() {
        // The panel is passed as both arguments.
        TableTools.refresh(hostProvider.host,hostProvider.host);
        }

    
    }
