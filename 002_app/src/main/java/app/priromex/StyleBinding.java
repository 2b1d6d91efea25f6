/*
 * Binds a view's style to a holder and forwards every BaseBinding refresh to that view's refresh.
 */
package app.priromex;

import app.binding.BaseBinding;
import app.workitem.transit.DiagramAddressHolder;

class StyleBinding extends BaseBinding {

	final ColorElementView owner;

	StyleBinding (ColorElementView owner, DiagramAddressHolder holder){
		super(holder);
		this.owner = owner;
	}

	@Override
	protected void refresh (){
		this.owner.refresh();
	}

}
