package app.model.impl;

import com.vp.plugin.model.IMaturityAnalysisProcessArea;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a process area of a maturity analysis ("MaturityAnalysisProcessArea"). */
public class MaturityAnalysisProcessAreaImpl extends PlainElementWrapper implements IMaturityAnalysisProcessArea {

	public MaturityAnalysisProcessAreaImpl(ModelElement2 element) {
		super(element);
	}
}
