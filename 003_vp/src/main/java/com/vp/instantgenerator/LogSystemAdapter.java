/*
 * Subclasses VelocityLogSystem and overrides init and logVelocityMessage, each of which only
 * passes its arguments to the superclass method.
 */
package com.vp.instantgenerator;

import org.apache.velocity.runtime.RuntimeServices;

import v.apw.VelocityLogSystem;

public class LogSystemAdapter extends VelocityLogSystem {

	@Override
	public void init(RuntimeServices rs) throws Exception {
		super.init(rs);
	}

	@Override
	public void logVelocityMessage(int level, String message) {
		super.logVelocityMessage(level, message);
	}

}
