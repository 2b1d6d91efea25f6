package v.apw;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.velocity.runtime.RuntimeServices;
import org.apache.velocity.runtime.log.LogSystem;

/**
 * Velocity log system that hands Velocity's messages to the "velocity" java.util.logging logger,
 * at the level matching Velocity's own.
 */
@SuppressWarnings("deprecation")
public class VelocityLogSystem implements LogSystem {

	private static final Logger LOGGER = Logger.getLogger("velocity");

	@Override
	public void init(RuntimeServices rs) throws Exception {
		LOGGER.fine("Velocity log system started");
	}

	@Override
	public void logVelocityMessage(int level, String message) {
		Level theLevel;
		switch (level) {
		case ERROR_ID:
			theLevel = Level.SEVERE;
			break;
		case WARN_ID:
			theLevel = Level.WARNING;
			break;
		case INFO_ID:
			theLevel = Level.INFO;
			break;
		default:
			theLevel = Level.FINE;
			break;
		}
		LOGGER.log(theLevel, message);
	}
}
