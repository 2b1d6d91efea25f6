/*
 * Declares one start method per supported IDE type, each taking the directory string that
 * implementations build their paths from.
 */
package pelrerel;

public interface IdeLauncher {

	void startEclipse(String ideDir);
	void startWebSphere(String ideDir);
	void startJBuilder(String ideDir);
	void startNetBeans(String ideDir);
	void startIdea(String ideDir);
	void startJDev(String ideDir);
	void startWorkshop(String ideDir);

}
