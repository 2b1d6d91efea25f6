/*
 * Holds one package's dotted full name and the distinct package names its classes depend on. It is
 * filled while the instant-reverse XML is walked and read when Dependency elements are created.
 */
package app.reverse;

import java.util.ArrayList;

class PackageNode {
    private final String name;
    private final ArrayList dependencies;
    final InstantReversePackageDiagram owner;

    public PackageNode(InstantReversePackageDiagram owner, String name) {
        this.owner = owner;
        this.dependencies = new ArrayList();
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addDependency(String packageName) {
        // Both duplicates and self-references are dropped. Node "a.b" ignores a second "x.y" and
        // ignores "a.b" itself, so no package depends on itself.
        if (!dependencies.contains(packageName) && !name.equals(packageName)) {
            dependencies.add(packageName);
        }
    }

    /**
     * Returns a new array each time in insertion order, so changing it does not affect the node.
     */
    public String[] getDependencies() {
        return (String[]) dependencies.toArray(new String[dependencies.size()]);
    }
}
