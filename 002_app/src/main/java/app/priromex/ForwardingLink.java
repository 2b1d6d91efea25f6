/*
 * Wraps another Link and passes every Link call straight to it, so a subclass can override only
 * the calls it wants to change. Each call goes through getDelegate(), so the wrapped link is read
 * at call time and can be replaced with setDelegate.
 */
package app.priromex;

import java.awt.Rectangle;

import app.diagram.DiagramElement2;
import app.view.Item;
import app.view.Link;
import app.view.Node;
import app.workitem.transit.ModelElement2;

public class ForwardingLink implements Link {

	private Link delegate;

	
    /**
     * attach can be overridden and runs from this constructor, so an override runs before the
     * subclass's own field initializers.
     */
    public ForwardingLink(Link delegate) {
		this.attach(delegate);
	}

	/**
	 * Hook for subclasses that must do more than store the delegate when it is first given.
	 */
	protected void attach(Link d) {
		setDelegate(d);
	}

	protected void setDelegate(Link d) {
		this.delegate = d;
	}

	/**
	 * Every forwarding method uses this getter; with a null delegate each call throws
	 * NullPointerException.
	 */
	protected Link getDelegate() {
		return this.delegate;
	}

    public Item[] getItems() {
        return getDelegate().getItems();
    }


    public Rectangle getFrame() {
        return getDelegate().getFrame();
    }



    public Link[] getLinks() {
        return getDelegate().getLinks();
    }

    public DiagramElement2 getEntry()  {
        return getDelegate().getEntry();
    }

    public String getName() {
        return getDelegate().getName();
    }

    public Node getParent() {
        return getDelegate().getParent();
    }

    public String getTitle() {
        return getDelegate().getTitle();
    }

    public Rectangle getPreferredBounds()  {
        return getDelegate().getPreferredBounds();
    }

    public ModelElement2 getOwner()  {
        return getDelegate().getOwner();
    }


    public Node findChild() {
        return getDelegate().findChild();
    }

    public String getDescription()  {
        return getDelegate().getDescription();
    }

    public Item[] getElements()  {
        return getDelegate().getElements();
    }

    public String getLabel() {
    	return getDelegate().getLabel();
    }

    public boolean isActive() {
        return getDelegate().isActive();
    }

    public void update() {
        getDelegate().update();
    }
    
    public void setBounds(Rectangle bounds) {
    	getDelegate().setBounds(bounds);
    }
    
    public void setPreferredBounds(Rectangle bounds) {
    	getDelegate().setPreferredBounds(bounds);
    }
    
    public void setOrder(int order) { 
    	getDelegate().setOrder(order); 
    }
    
    public void setDepth(int depth) {
    	getDelegate().setDepth(depth);
    }
    

}
