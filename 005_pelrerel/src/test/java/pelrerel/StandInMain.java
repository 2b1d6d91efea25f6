package pelrerel;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The main class of the stand-in product updater jar: writes its working folder and arguments to
 * started.txt there.
 */
public class StandInMain {

	public static void main(String[] args) throws Exception {
		Files.writeString(Path.of("started.txt"), System.getProperty("user.dir") + "\n" + String.join(" ", args) + "\n");
	}

}
