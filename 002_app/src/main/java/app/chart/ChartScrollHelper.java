package app.chart;

import java.awt.Component;
import java.util.ArrayList;

import app.diagram.Diagram;
import app.scroll.AbstractScrollHelper;
import app.scroll.ScrollAction;
import app.scroll.ScrollProxy;
import app.table.TableTools;

class ChartScrollHelper extends AbstractScrollHelper {

    final ChartScrollHost hostProvider;
    public ChartScrollHelper(ChartScrollHost hostProvider, ScrollProxy proxy) {
        super(proxy);
        this.hostProvider= hostProvider;
        // The actions are collected once, here; the proxy's action set stays fixed for this
        // helper. The capacity of 10 is only an initial size.
        ArrayList temp= new ArrayList(10);
        collectActions(temp);
        this.proxy.setActions((ScrollAction[])temp.toArray(new ScrollAction[temp.size()]));
        }
    
    @Override
    protected Component getTargetComponent() {
        return hostProvider.host;
        }

    @Override
    protected Diagram getDiagram() {
        // The diagram is taken from the host's spec each time it is asked for.
        return hostProvider.host.getSpec();
        }
    
    @Override
    protected void refreshView() {
        TableTools.refresh(hostProvider.host,hostProvider.host);
        }

    
    }
