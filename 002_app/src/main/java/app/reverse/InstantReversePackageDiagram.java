/*
 * Builds a package dependency diagram from an instant-reverse XML project inside one undo
 * transaction while reporting progress. Unless names are marked as already qualified, a first pass
 * records every class's qualified name, so that simple type names can later be mapped to their
 * package. A second pass creates one PackageNode per distinct dotted package name. Into that node
 * it gathers the packages of the types used by its classes' attributes, operations, parameters,
 * associations, dependencies and supertypes. buildDiagram then finds or creates a Package element
 * per node under rootPackage and adds a Dependency element between packages that reference each
 * other.
 */
package app.reverse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import app.event.BasicLogEvent;
import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Translator;
import app.util.Logger2;
import app.progress.BaseTransformer;
import app.undo.UndoTransaction;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.RelationEndpoint;
import app.workitem.transit.SimpleRelationshipModel;
import app.xml.XmlDocument;
import app.xml.XmlElement;

public class InstantReversePackageDiagram extends BaseTransformer {

    /**
     * The XML project whose root element's first child holds the top-level IRPackage elements.
     */
    private XmlDocument projectElement;
    private ModelRepository repository;
    private ModelElement2 rootPackage;
    private ReversedPackages output;

    /**
     * PackageNode objects in creation order, each with a distinct full name; findPackage searches
     * this list.
     */
    private ArrayList entries;
    // when set, type names are taken as already qualified and no class lookup is done
    private boolean qualifiedNames;
    /**
     * Qualified class names with "." between packages and "$" before nested classes, such as
     * "a.C$D". Only filled when qualifiedNames is false.
     */
    private ArrayList classNames;

    /**
     * The maximum of 1 is provisional; execute replaces it with the count from countClasses before
     * reversing.
     */
    public InstantReversePackageDiagram(XmlDocument projectElement, ModelRepository repository,
            ModelElement2 rootPackage) {
        this.projectElement = projectElement;
        this.repository = repository;
        this.rootPackage = rootPackage;
        setIndeterminate(false);
        setMinimum(0);
        setMaximum(1);
        setTitle("Instant Reverse Package Diagram");
    }

    /**
     * The parameters shadow the fields of the same names. output and entries are recreated on
     * every call, so results never carry over between runs. Both passes look only at IRPackage
     * children of the root's first child, so a class placed directly there is neither collected
     * nor reversed.
     */
    public ReversedPackages reverseModel(XmlDocument projectElement, ModelRepository repository) {
        output = new ReversedPackages();
        entries = new ArrayList();
        if (!qualifiedNames) {
            classNames = new ArrayList();
            Iterator eItr = projectElement.getRootElement().getChild(0).getChildren();
            if (eItr != null) {
                for (; eItr.hasNext();) {
                    XmlElement packageElement = (XmlElement) eItr.next();
                    String elementName = packageElement.getName();
                    if ("IRPackage".equals(elementName)) {
                        // Every class name must be known before the second pass, because a type
                        // may refer to a class declared later in the file.
                        collectPackage(packageElement, "");
                    }
                }
            }
        }

        Iterator eItr = projectElement.getRootElement().getChild(0).getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement packageElement = (XmlElement) eItr.next();
                String elementName = packageElement.getName();
                if ("IRPackage".equals(elementName)) {
                    reversePackage(packageElement, null);
                }
            }
        }
        buildDiagram(repository);
        return output;
    }

    /**
     * prefix is empty or a dotted prefix ending in ".".
     */
    private void collectPackage(XmlElement currentElement, String prefix) {
        String name = currentElement.getAttribute("name");
        String fullName = prefix + name;

        Iterator eItr = currentElement.getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement itemElement = (XmlElement) eItr.next();
                String elementName = itemElement.getName();
                if ("IRPackage".equals(elementName)) {
                    // Package "a" holding package "b" yields "a.b"; a class "C" in "a" yields
                    // "a.C".
                    collectPackage(itemElement, fullName + ".");
                } else if ("IRClass".equals(elementName)) {
                    collectClass(itemElement, fullName + ".");
                }
            }
        }
    }

    /**
     * Only nested IRClass elements are followed, and each nested class is joined with "$". Class C
     * in package a with inner class D records "a.C" and then "a.C$D".
     */
    private void collectClass(XmlElement currentElement, String prefix) {
        String name = currentElement.getAttribute("name");
        String fullName = prefix + name;

        classNames.add(fullName);
        Iterator eItr = currentElement.getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement itemElement = (XmlElement) eItr.next();
                String elementName = itemElement.getName();
                if ("IRClass".equals(elementName)) {
                    collectClass(itemElement, fullName + "$");
                }
            }
        }
    }

    /**
     * Runs in two loops. The first maps every node to a repository Package so that the second loop
     * can look up any dependency target by its node.
     */
    private void buildDiagram(ModelRepository repository) {
        HashMap packageMap = new HashMap();
        for (int i = 0, size = entries.size(); i < size; i++) {
            PackageNode packageNode = (PackageNode) entries.get(i);
            String fullName = packageNode.getName();
            // Each dotted segment is a level of nesting. With a non-null root, "com.x" becomes the
            // Package com under rootPackage and the Package x under com, and existing Packages are
            // reused by name.
            StringTokenizer itr = new StringTokenizer(fullName, ".");
            ModelElement2 item = rootPackage;
            for (; itr.hasMoreTokens();) {
                String packageName = itr.nextToken();
                // With no root package, only the first segment is looked up or created at
                // repository level; later segments become its children.
                if (item == null) {
                    item = repository.findChild("Package", packageName);
                    if (item == null) {
                        item = repository.createElement("Package", packageName);
                    }
                } else {
                    ModelElement2 child = item.getChildByName("Package", packageName);
                    if (child == null) {
                        child = item.createChild("Package", packageName);
                    }
                    item = child;
                }
            }
            packageMap.put(packageNode, item);
        }

        for (int i = 0, size = entries.size(); i < size; i++) {
            PackageNode packageNode = (PackageNode) entries.get(i);
            RelationEndpoint item = (RelationEndpoint) packageMap.get(packageNode);

            String[] itemNames = packageNode.getDependencies();
            for (int j = 0; j < itemNames.length; j++) {
                // A dependency name with no matching node, such as a library package that was not
                // reversed, is skipped.
                PackageNode itemEntry = findPackage(itemNames[j]);
                if (itemEntry != null) {
                    RelationEndpoint target = (RelationEndpoint) packageMap.get(itemEntry);
                    boolean bln = false;

                    // An existing relationship whose target is already this package prevents a
                    // second Dependency between the same pair.
                    SimpleRelationshipModel[] simpleItems = item.toFromRelationshipArray();
                    for (int k = 0; (simpleItems != null) && (k < simpleItems.length); k++) {
                        if (simpleItems[k].getToModelElement() == target) {
                            bln = true;
                            break;
                        }
                    }

                    if (!bln) {
                        SimpleRelationshipModel dependencyItem =
                                (SimpleRelationshipModel) repository.createElement("Dependency");
                        dependencyItem.setSource(item);
                        dependencyItem.setTarget(target);
                    }
                }
            }
        }
        // The packages are taken from a HashMap, so their order is not defined. Each node
        // contributes only its innermost Package, not the intermediate ones created for its path.
        output.setPackages((ModelElement2[]) packageMap.values().toArray(new ModelElement2[packageMap.size()]));
    }

    /**
     * Every member type found here is credited to the enclosing package node, including those of
     * nested classes, which recurse with the same container. Progress advances by one per class,
     * nested ones included.
     */
    private void reverseClass(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Reversing class: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        Iterator eItr = currentElement.getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement itemElement = (XmlElement) eItr.next();
                String elementName = itemElement.getName();
                if ("IRClass".equals(elementName)) {
                    reverseClass(itemElement, container);
                } else if ("IRAttribute".equals(elementName)) {
                    reverseAttribute(itemElement, container);
                } else if ("IROperation".equals(elementName)) {
                    reverseOperation(itemElement, container);
                } else if ("IRAssociations".equals(elementName)) {
                    Iterator aItr = itemElement.getChildrenByName("IRAssociation");
                    if (aItr != null) {
                        for (; aItr.hasNext();) {
                            XmlElement trElement = (XmlElement) aItr.next();
                            reverseAssociation(trElement, container);
                        }
                    }
                } else if ("IRDependencies".equals(elementName)) {
                    Iterator extItr = itemElement.getChildrenByName("IRDependency");
                    if (extItr != null) {
                        for (; extItr.hasNext();) {
                            XmlElement trElement = (XmlElement) extItr.next();
                            reverseDependency(trElement, container);
                        }
                    }
                } else if ("SuperClasses".equals(elementName)) {
                    Iterator supItr = itemElement.getChildrenByName("Type");
                    if (supItr != null) {
                        for (; supItr.hasNext();) {
                            XmlElement trElement = (XmlElement) supItr.next();
                            reverseSuperClass(trElement, container);
                        }
                    }
                } else if ("SuperInterfaces".equals(elementName)) {
                    Iterator tdiItr = itemElement.getChildrenByName("Type");
                    if (tdiItr != null) {
                        for (; tdiItr.hasNext();) {
                            XmlElement trElement = (XmlElement) tdiItr.next();
                            reverseSuperInterface(trElement, container);
                        }
                    }
                }
            }
        }
        setProgress(getProgress() + 1);
    }

    /**
     * The association's "type" attribute is the referenced type, while "name" is used only for the
     * status message.
     */
    private void reverseAssociation(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Resolving association for class: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String type = currentElement.getAttribute("type");
        String pName = getPackageName(type);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    private void reverseDependency(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Resolving dependency for class: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String type = currentElement.getAttribute("type");
        String pName = getPackageName(type);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    /**
     * For SuperClasses and SuperInterfaces entries, the Type element's "name" attribute is itself
     * the type name.
     */
    private void reverseSuperClass(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Resolving super class for class: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String pName = getPackageName(name);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    private void reverseSuperInterface(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Resolving super interface for class: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String pName = getPackageName(name);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    /**
     * Both the return type and each parameter type can add a dependency to the container.
     */
    private void reverseOperation(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Reversing operation: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String type = currentElement.getAttribute("type");
        String pName = getPackageName(type);
        if (pName != null) {
            container.addDependency(pName);
        }

        int index = 0;
        Iterator eItr = currentElement.getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement itemElement = (XmlElement) eItr.next();
                String elementName = itemElement.getName();
                if ("IRParameter".equals(elementName)) {
                    reverseParameter(itemElement, container);
                    index++;
                }
            }
        }
    }

    private void reverseParameter(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Reversing parameter: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String type = currentElement.getAttribute("type");
        String pName = getPackageName(type);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    private void reverseAttribute(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Reversing attribute: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String type = currentElement.getAttribute("type");
        String pName = getPackageName(type);
        if (pName != null) {
            container.addDependency(pName);
        }
    }

    /**
     * Returns the part before the last dot, or null when no dot is left. "x.y.Z" gives "x.y". With
     * class names collected, "List" resolves to "java.util.List" and gives "java.util". An
     * unresolved name such as "int" has no dot and yields null, so no dependency is added. With
     * qualifiedNames set, every undotted name yields null.
     */
    private String getPackageName(String name) {
        if (name == null) {
            return null;
        }

        String result = name;
        int dotIdx = 0;
        // Only undotted names are resolved; a name that already contains a dot is used as given.
        if (!qualifiedNames && (name.indexOf(".") == -1)) {
            result = resolveClassName(name);
        }
        if ((dotIdx = result.lastIndexOf('.')) == -1) {
            return null;
        } else {
            return result.substring(0, dotIdx);
        }
    }

    // Finds the qualified name of a simple class name; for an inner class the outermost class is returned
    private String resolveClassName(String name) {
        String result = name;
        for (int i = 0, size = classNames.size(); i < size; i++) {
            String curClassName = (String) classNames.get(i);
            // Matching on "." plus the name stops "List" from matching "a.MyList". When several
            // packages hold a class of the same simple name, the first collected one wins.
            if (curClassName.endsWith("." + name)) {
                result = curClassName;
                break;
            } else if (curClassName.endsWith("$" + name)) {
                // For "a.C$D$E" and name "E", the text up to the first "$" gives "a.C", so the
                // dependency goes to package "a".
                result = curClassName.substring(0, curClassName.indexOf('$'));
                break;
            }
        }
        return result;
    }

    /**
     * The full name is built from the container's name. Elements that repeat the same full name
     * are merged into one node found by findPackage. Progress advances by one per package,
     * matching the 1 that countPackageClasses adds for each package.
     */
    private void reversePackage(XmlElement currentElement, PackageNode container) {
        String name = currentElement.getAttribute("name");
        StringBuffer logMsg = new StringBuffer();
        logMsg.append("Reversing package: ");
        logMsg.append(name);
        setMessage(logMsg.toString());

        String fullName;
        if (container == null) {
            fullName = name;
        } else {
            fullName = container.getName() + "." + name;
        }

        PackageNode packageNode = findPackage(fullName);
        if (packageNode == null) {
            packageNode = new PackageNode(this, fullName);
            entries.add(packageNode);
        }

        Iterator eItr = currentElement.getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement itemElement = (XmlElement) eItr.next();
                String elementName = itemElement.getName();
                if ("IRPackage".equals(elementName)) {
                    reversePackage(itemElement, packageNode);
                } else if ("IRClass".equals(elementName)) {
                    reverseClass(itemElement, packageNode);
                }
            }
        }
        setProgress(getProgress() + 1);
    }

    /**
     * A linear scan with exact string comparison, returning the first node with that name or null.
     */
    private PackageNode findPackage(String name) {
        for (int i = 0, size = entries.size(); i < size; i++) {
            PackageNode entry = (PackageNode) entries.get(i);
            if (entry.getName().equals(name)) {
                return entry;
            }
        }
        return null;
    }

    public void reset() {
    }

    /**
     * Any Throwable from reversing is logged and swallowed. The inner finally always moves
     * progress to the maximum and calls finish. The outer finally always marks the transaction
     * completed and ends it, even after a failure.
     */
    public void execute() {
        UndoTransaction tran = new UndoTransaction();
        try {
            tran.begin();
            try {
                start();
                setMessage("Preparing progress, please wait...");
                setMaximum(countClasses(projectElement));
                int index[] = new int[1];
                long startAt = System.currentTimeMillis();
                // This local output shadows the field, but reverseModel also stores its result in
                // the field, so getResult sees the same object.
                ReversedPackages output = reverseModel(projectElement, repository);
                long endAt = System.currentTimeMillis();
                Logger2.info("Instant Reverse: " + (endAt - startAt));
                // An empty result is reported as a translated log event instead of an error.
                if ((output.getPackages() == null) || (output.getPackages().length == 0)) {
                    LogEvent logEvent = new BasicLogEvent();
                    logEvent.setMessage(Translator.getInstance().translate("No package available"));
                    logEvent.setType(3);
                    EventBus.getInstance().post(logEvent);
                }
            } catch (Throwable t) {
                Logger2.error(t);
            } finally {
                setProgress(getMaximum());
                setMessage("Done");
                finish();
            }
        } finally {
            tran.setCompleted(true);
            tran.end();
        }
    }

    /**
     * Totals the progress steps. A package in the root counts itself plus its contents, and a
     * class placed directly in the root counts 1.
     */
    private int countClasses(XmlDocument projectElement) {
        int count = 0;
        Iterator eItr = projectElement.getRootElement().getChild(0).getChildren();
        if (eItr != null) {
            for (; eItr.hasNext();) {
                XmlElement packageElement = (XmlElement) eItr.next();
                String elementName = packageElement.getName();
                if ("IRPackage".equals(elementName)) {
                    count += countPackageClasses(packageElement);
                } else if ("IRClass".equals(elementName)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Package p holding classes A and B and subpackage q with class C counts 1 + 2 + (1 + 1) = 5.
     * Classes nested inside classes are not counted here.
     */
    private int countPackageClasses(XmlElement packageElement) {
        int count = 1;
        Iterator eItr = packageElement.getChildren();
        if (eItr == null) {
            return count;
        }
        for (; eItr.hasNext();) {
            XmlElement itemElement = (XmlElement) eItr.next();
            String elementName = itemElement.getName();
            if ("IRPackage".equals(elementName)) {
                count += countPackageClasses(itemElement);
            } else if ("IRClass".equals(elementName)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Null until reverseModel has run.
     */
    public ReversedPackages getResult() {
        return output;
    }

    /**
     * Takes effect only if set before execute or reverseModel, because both passes read it at the
     * start.
     */
    public void setQualifiedNames(boolean qualifiedNames) {
        this.qualifiedNames = qualifiedNames;
    }
}
