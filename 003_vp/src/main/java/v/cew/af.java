package v.cew;

import java.util.ArrayList;
import java.util.List;

/**
 * The imports of a project, in the order they were added.
 */
public class af {

	private final List<e> imports = new ArrayList<>();

	public void add(e anImport) {
		imports.add(anImport);
	}

	/**
	 * @return the imports
	 */
	public e[] a() {
		return imports.toArray(new e[0]);
	}
}
