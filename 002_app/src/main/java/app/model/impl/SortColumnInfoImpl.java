package app.model.impl;

import com.vp.plugin.model.ISortColumnInfo;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a sort column of a data table ("SortColumnInfo"). */
public class SortColumnInfoImpl extends PlainElementWrapper implements ISortColumnInfo {

	public SortColumnInfoImpl(ModelElement2 element) {
		super(element);
	}
}
