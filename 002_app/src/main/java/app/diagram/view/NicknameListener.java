/*
 * Listens to the project model while a PertChartFrame is active: before a nickname changes it
 * calls saveTabs, after the change refreshTabs; other properties are ignored.
 */
package app.diagram.view;

import app.workitem.transit.ModelChangeListener;
import app.workitem.transit.ModelRepository;

class NicknameListener extends ModelChangeListener {
	final PertChartFrame frame;

	NicknameListener(final PertChartFrame frame) {
		this.frame = frame;
	}

	@Override
	public void onPropertyChanged(ModelRepository repository,
			String propertyName, Object oldValue, Object newValue) {
		if ("willChangeNickname".equals(propertyName)) {
			frame.saveTabs();
		} else if ("nickname".equals(propertyName)) {
			frame.refreshTabs();
		}
	}
}
