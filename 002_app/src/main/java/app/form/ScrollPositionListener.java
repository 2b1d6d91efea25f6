/*
 * Records each scroll adjustment value in the shared WorkItemFormEditor.scrollPositions map under
 * the current key; adjustments are ignored until a key is set.
 */
package app.form;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollPositionListener implements AdjustmentListener {
	
	private String key;
	final WorkItemFormEditor owner;

	ScrollPositionListener(WorkItemFormEditor formEditor) {
		owner=formEditor;
	}
	
	public void setKey(String myKey){
		this.key=myKey;
	}
	
	public void adjustmentValueChanged(AdjustmentEvent adjustmentevent) {
		if (key!=null){
			WorkItemFormEditor.scrollPositions.put(key, adjustmentevent.getValue());
		}
	}		
}
