package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Name changes (its name or nickname, as an undone rename puts them back) update only the text and
 * style changes only the binding. Any other property is
 * ignored.
 */
class ColorElementPropertyListener implements PropertyChangeListener {

	final ColorElementView owner;

	ColorElementPropertyListener (ColorElementView owner){
		this.owner = owner;
	}

	@Override
	public void propertyChange (PropertyChangeEvent event){
		String name = event.getPropertyName();
		if ("name".equals(name) || "nickname".equals(name) || "taskPoolName".equals(name)){
			this.owner.updateText();
		}else if ("style".equals(name)){
			this.owner.updateStyle();
		}
	}

}
