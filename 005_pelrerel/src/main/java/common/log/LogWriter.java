package common.log;

/**
 * Where the Logger's entries go. The level is one of Logger's level constants.
 */
public interface LogWriter {

	void write(String text, int level);

}
