/*
 * Wraps another View and relays each View call to it unchanged, whether a query, a child change or
 * a layout change, returning its results as they are. Subclasses override single calls to change
 * behaviour. The delegate is read through getDelegate() on every call, so replacing it with
 * setDelegate redirects all later calls.
 */
package app.priromex;

import java.awt.Rectangle;

import app.diagram.Diagram;
import app.layout.LayoutElement;
import app.layout.LayoutLink;
import app.view.Item;
import app.view.Link;
import app.view.Node;
import app.view.View;

public class ForwardingView implements View {

	private View delegate;


	/**
	 * Calls attach, which can be overridden, so a subclass override of attach or setDelegate runs
	 * before the subclass's own fields are initialized.
	 */
	public ForwardingView(View delegate) {
		this.attach(delegate);
	}

	protected void attach(View d) {
		setDelegate(d);
	}

	protected void setDelegate(View d) {
		this.delegate = d;
	}

	/**
	 * Public here, unlike in ForwardingLink, so outside code can reach the wrapped view directly;
	 * each forwarding call throws NullPointerException if it is null.
	 */
	public View getDelegate() {
		return delegate;
	}

	public void refresh() {
		getDelegate().refresh();
	}

	public Item[] getItems() {
		return getDelegate().getItems();
	}

	public int getSize() {
		return getDelegate().getSize();
	}

	public Rectangle getBounds() {
		return getDelegate().getBounds();
	}

	public String getName() {
		return getDelegate().getName();
	}

	public String getTitle() {
		return getDelegate().getTitle();
	}

	public String getDescription() {
		return getDelegate().getDescription();
	}

	public Diagram getModel() {
		return getDelegate().getModel();
	}

	public Rectangle getPreferredBounds() {
		return getDelegate().getPreferredBounds();
	}

	
	/**
	 * The lookup by key is done wholly by the delegate, including what a missing key yields.
	 */
	public Node findChild(String key) {
		return getDelegate().findChild(key);
	}			
	
	public Node[] findChildren(String key) {
		return getDelegate().findChildren(key);
	}
	
    public int getLimit() {
    	return getDelegate().getLimit();
    }

    public Link[] getLinks() {
		return getDelegate().getLinks();
    }

    public int getOrder() {
        return getDelegate().getOrder();
    }

    public Node[] getEntries()  {
        return getDelegate().getEntries();
    }

    public void setEnabled(boolean enable) {
        getDelegate().setEnabled(enable);
    }

    public boolean isActive() {
        return getDelegate().isActive();
    }

    public void activate() {
        getDelegate().activate();
    }

    public void deactivate() {
        getDelegate().deactivate();
    }

    public void select() {
        getDelegate().select();
    }

    public void clear() {
        getDelegate().clear();
    }

    public void setOrder(int order) {
        getDelegate().setOrder(order);
    }	
	
	public void addChildren(Node[] children) {
		getDelegate().addChildren(children);
	}
	
	public void addChild(Node child) {
		getDelegate().addChild(child);
	}

	public LayoutElement[] getLayoutElements() {
		return getDelegate().getLayoutElements();
	}

	public LayoutLink[] getLayoutLinks() {
		return getDelegate().getLayoutLinks();
	}

	/**
	 * Passes the caller's array reference itself; nothing is copied here.
	 */
	public void setLayoutLinks(LayoutLink[] links) {
		getDelegate().setLayoutLinks(links);
	}

	public void removeLayoutElement(LayoutLink link) {
		getDelegate().removeLayoutElement(link);
	}


}
