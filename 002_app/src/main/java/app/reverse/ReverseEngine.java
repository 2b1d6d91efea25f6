/*
 * Reversing runs in two passes over one XML tree. A folder is first parsed with the JDK compiler
 * API into the same element shape an instant-reverse file holds, and the package step then runs on
 * the tree. reverseClasses then walks the IRPackage and IRClass elements downwards, finding or
 * creating Package, Class, Attribute, Operation and Parameter elements in the repository. The
 * project element's language attribute picks the detail updater for the whole walk. classCount is
 * the only state kept between calls: reverseClasses resets it, and getClassCount reads it
 * afterwards.
 */
package app.reverse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.lang.model.element.Modifier;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.ImportTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;

import app.workitem.transit.AttributeModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.OperationModel;
import app.workitem.transit.ParameterModel;
import app.xml.XmlDocument;
import app.xml.XmlElement;

/**
 * Instant reverse into a model: the source the user picks (a folder of Java sources, or an
 * instant-reverse XML file, whose project element may name the language ".NET") is read into the
 * instant-reverse tree (IRProject, IRPackage, IRClass, IRAttribute, IROperation, IRParameter,
 * IRDependencies, SuperClasses, SuperInterfaces); the packages and their dependencies come from
 * {@link InstantReversePackageDiagram}, then each class with its attributes, operations and
 * parameters, and their code details written by the language's {@link CodeDetailUpdater}.
 */
public class ReverseEngine {
    /**
     * Compared exactly against the project element's language; any other value, or none, picks the
     * Java updater.
     */
    public static final String DOT_NET = ".NET";

    final ModelRepository repository;
    /**
     * Counts every IRClass reversed, nested ones included, whether it was found or newly made.
     */
    private int classCount;

    public ReverseEngine(ModelRepository repository) {
        this.repository = repository;
    }

    /** Reverses the source into the repository; answers the packages made. */
    public ReversedPackages reverse(File source) throws IOException {
        // Anything that is not a directory is read as an instant-reverse XML file; a missing file
        // fails in FileInputStream with an IOException.
        XmlDocument tree = source.isDirectory() ? readJavaSources(source) : readTree(source);
        InstantReversePackageDiagram packages = new InstantReversePackageDiagram(tree, repository, null);
        packages.execute();
        reverseClasses(tree);
        return packages.getResult();
    }

    /** The classes reversed by the last {@link #reverse(File)} or {@link #reverseClasses(XmlDocument)}. */
    public int getClassCount() {
        return classCount;
    }

    static XmlDocument readTree(File file) throws IOException {
        // try-with-resources closes the stream even when parsing fails.
        try (InputStream in = new FileInputStream(file)) {
            return new XmlDocument().parse(in);
        }
    }

    /** The instant-reverse tree of the .java files under the folder, read by the JDK's parser. */
    static XmlDocument readJavaSources(File folder) throws IOException {
        List<File> files = new ArrayList<>();
        // Files are collected before the compiler is looked up; an empty folder yields a project
        // element with no packages or classes.
        collectSources(folder, files);
        XmlDocument document = new XmlDocument();
        XmlElement project = document.getRoot().addChild("InstantReverse").addChild("IRProject");
        project.setAttribute("language", "Java");
        // getSystemJavaCompiler answers null on a runtime that lacks the compiler module, such as
        // a plain JRE.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new IOException("No Java parser in this runtime");
        }
        try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Iterable<? extends JavaFileObject> units = fileManager.getJavaFileObjectsFromFiles(files);
            // Only parsing is done: "-proc:none" turns off annotation processing and the listener
            // drops every diagnostic, so syntax errors are not reported. No names are resolved, so
            // types stay as the source writes them ("List", not "java.util.List", unless the
            // source spells it out).
            JavacTask task = (JavacTask) compiler.getTask(null, fileManager, diagnostic -> { }, List.of("-proc:none"), null, units);
            for (CompilationUnitTree unit : task.parse()) {
                // The default package has no package name, so its classes go straight under the
                // project.
                XmlElement container = packageElement(project, unit.getPackageName() == null ? null : unit.getPackageName().toString());
                List<String> imports = new ArrayList<>();
                for (ImportTree imported : unit.getImports()) {
                    // Static imports are skipped; on-demand imports are kept as written, such as
                    // "java.util.*".
                    if (!imported.isStatic()) {
                        imports.add(imported.getQualifiedIdentifier().toString());
                    }
                }
                for (Tree type : unit.getTypeDecls()) {
                    // Only type declarations are taken; other top-level trees, such as a stray
                    // semicolon, are skipped.
                    if (type instanceof ClassTree) {
                        XmlElement classElement = addClass(container, (ClassTree) type);
                        if (!imports.isEmpty()) {
                            // Imports belong to the file, so each top-level class in it gets the
                            // same list, and each import gives both the name and the type of its
                            // IRDependency.
                            XmlElement dependencies = classElement.addChild("IRDependencies");
                            for (String name : imports) {
                                XmlElement dependency = dependencies.addChild("IRDependency");
                                dependency.setAttribute("name", name);
                                dependency.setAttribute("type", name);
                            }
                        }
                    }
                }
            }
        }
        return document;
    }

    private static void collectSources(File folder, List<File> files) {
        // listFiles answers null for a folder that cannot be read, and that folder is then
        // skipped; its order is not sorted, so the order of the files can vary.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    collectSources(child, files);
                } else if (child.getName().endsWith(".java")) {
                    files.add(child);
                }
            }
        }
    }

    /** The IRPackage element of the dotted name, nested per segment; the project for none. */
    private static XmlElement packageElement(XmlElement project, String name) {
        // Segments nest: "a.b.c" gives IRPackage a, holding b, holding c, and a second file in a.b
        // reuses the a and b already made.
        XmlElement container = project;
        if (name != null) {
            for (StringTokenizer segments = new StringTokenizer(name, "."); segments.hasMoreTokens();) {
                String segment = segments.nextToken();
                XmlElement found = null;
                // There is no break, so when several children share the name, the last of them is
                // taken.
                for (XmlElement child : container.getChildren("IRPackage")) {
                    if (segment.equals(child.getAttribute("name"))) {
                        found = child;
                    }
                }
                if (found == null) {
                    found = container.addChild("IRPackage");
                    found.setAttribute("name", segment);
                }
                container = found;
            }
        }
        return container;
    }

    /**
     * Nested types recurse with this class element as their container; initializer blocks are not
     * kept.
     */
    private static XmlElement addClass(XmlElement container, ClassTree type) {
        XmlElement classElement = container.addChild("IRClass");
        classElement.setAttribute("name", type.getSimpleName().toString());
        for (Tree member : type.getMembers()) {
            if (member instanceof VariableTree) {
                VariableTree field = (VariableTree) member;
                XmlElement attribute = classElement.addChild("IRAttribute");
                attribute.setAttribute("name", field.getName().toString());
                attribute.setAttribute("type", typeName(field.getType()));
            } else if (member instanceof MethodTree) {
                addOperation(classElement, (MethodTree) member, type.getSimpleName().toString());
            } else if (member instanceof ClassTree) {
                addClass(classElement, (ClassTree) member);
            }
        }
        // A class without an extends clause gets no SuperClasses element.
        if (type.getExtendsClause() != null) {
            classElement.addChild("SuperClasses").addChild("Type").setAttribute("name", typeName(type.getExtendsClause()));
        }
        if (!type.getImplementsClause().isEmpty()) {
            XmlElement interfaces = classElement.addChild("SuperInterfaces");
            for (Tree implemented : type.getImplementsClause()) {
                interfaces.addChild("Type").setAttribute("name", typeName(implemented));
            }
        }
        return classElement;
    }

    private static void addOperation(XmlElement classElement, MethodTree method, String className) {
        XmlElement operation = classElement.addChild("IROperation");
        // A constructor's tree has no return type, and javac names it "<init>", so the class name
        // is used instead.
        boolean constructor = method.getReturnType() == null;
        operation.setAttribute("name", constructor ? className : method.getName().toString());
        operation.setAttribute("kind", constructor ? "constructor" : "function");
        if (!constructor) {
            operation.setAttribute("type", typeName(method.getReturnType()));
        }
        Set<Modifier> flags = method.getModifiers().getFlags();
        // Only an explicit abstract modifier counts: parsing adds no implicit modifiers, so an
        // interface method without the keyword is not marked.
        if (flags.contains(Modifier.ABSTRACT)) {
            operation.setAttribute("abstract", "true");
        }
        List<? extends VariableTree> parameters = method.getParameters();
        for (int i = 0; i < parameters.size(); i++) {
            VariableTree parameter = parameters.get(i);
            XmlElement element = operation.addChild("IRParameter");
            element.setAttribute("name", parameter.getName().toString());
            element.setAttribute("type", typeName(parameter.getType()));
            if (parameter.getModifiers().getFlags().contains(Modifier.FINAL)) {
                element.setAttribute("final", "true");
            }
            // Only the last parameter can be varargs; its source text holds "...", as in
            // "String... args", whose type typeName reduces to "String".
            if (i == parameters.size() - 1 && parameter.toString().contains("...")) {
                element.setAttribute("varargs", "true");
            }
        }
    }

    /** The type's name without type arguments or array brackets ("java.util.List<String>[]" gives "java.util.List"). */
    private static String typeName(Tree type) {
        // For example, "Map<K, V>" is cut at '<' to "Map", and "int[][]" loses both bracket pairs
        // to become "int".
        String name = type.toString();
        int generic = name.indexOf('<');
        if (generic >= 0) {
            name = name.substring(0, generic);
        }
        return name.replace("[]", "").replace("...", "").trim();
    }

    /** Adds each class of the tree with its members under its package element, with code details. */
    public void reverseClasses(XmlDocument tree) {
        // Reset first, so the count covers this tree alone.
        classCount = 0;
        // The first child of the root element is taken as the project element.
        XmlElement project = tree.getRootElement().getChild(0);
        CodeDetailUpdater updater = DOT_NET.equals(project.getAttribute("language"))
            ? new DotNetDetailUpdater(this) : new JavaDetailUpdater(this);
        reverseContainer(project, null, updater);
    }

    private void reverseContainer(XmlElement container, ModelElement2 owner, CodeDetailUpdater updater) {
        // Children other than IRPackage and IRClass, such as IRDependencies, are skipped in this
        // walk.
        for (Iterator<XmlElement> children = container.getChildren(); children.hasNext();) {
            XmlElement child = children.next();
            String name = child.getAttribute("name");
            if ("IRPackage".equals(child.getName())) {
                reverseContainer(child, findPackage(owner, name), updater);
            } else if ("IRClass".equals(child.getName())) {
                reverseClass(child, owner, updater);
            }
        }
    }

    private ModelElement2 findPackage(ModelElement2 owner, String name) {
        // A null owner means the top level, so the package is looked up and made in the repository
        // itself; a package already there is reused, so reversing twice adds no second package.
        ModelElement2 found = owner == null ? repository.findChild("Package", name) : owner.getChildByName("Package", name);
        if (found == null) {
            found = owner == null ? repository.createElement("Package", name) : owner.createChild("Package", name);
        }
        return found;
    }

    private void reverseClass(XmlElement element, ModelElement2 owner, CodeDetailUpdater updater) {
        String name = element.getAttribute("name");
        ModelElement2 type = owner == null ? repository.findChild("Class", name) : owner.getChildByName("Class", name);
        if (type == null) {
            type = owner == null ? repository.createElement("Class", name) : owner.createChild("Class", name);
        }
        classCount++;
        for (Iterator<XmlElement> members = element.getChildren(); members.hasNext();) {
            XmlElement member = members.next();
            String memberName = member.getAttribute("name");
            if ("IRAttribute".equals(member.getName())) {
                AttributeModel attribute = (AttributeModel) member(type, "Attribute", memberName);
                attribute.setModelPropertyAsString("type", member.getAttribute("type"));
                // Only instant-reverse files can mark an attribute as a property; trees read from
                // Java sources never set kind on an IRAttribute.
                if ("property".equals(member.getAttribute("kind"))) {
                    updater.setAttributeKind(attribute, true);
                }
            } else if ("IROperation".equals(member.getName())) {
                // SuperClasses and SuperInterfaces children are not read here.
                reverseOperation(member, (OperationModel) member(type, "Operation", memberName), updater);
            } else if ("IRClass".equals(member.getName())) {
                reverseClass(member, type, updater);
            }
        }
    }

    private void reverseOperation(XmlElement element, OperationModel operation, CodeDetailUpdater updater) {
        // The kind is passed on as given, null when the element has none.
        updater.setOperationKind(operation, element.getAttribute("kind"));
        updater.setOperationAbstract(operation, "true".equals(element.getAttribute("abstract")));
        // Constructors carry no type attribute, so their type is left as it was.
        if (element.getAttribute("type") != null) {
            operation.setModelPropertyAsString("type", element.getAttribute("type"));
        }
        for (XmlElement child : element.getChildren("IRParameter")) {
            ParameterModel parameter = (ParameterModel) member(operation, "Parameter", child.getAttribute("name"));
            parameter.setModelPropertyAsString("type", child.getAttribute("type"));
            // Both flags are always set, to false where the attribute is absent, so a second
            // reverse clears a flag the source no longer has.
            updater.setParameterFlag(parameter, "true".equals(child.getAttribute("final")));
            updater.setParameterOption(parameter, "true".equals(child.getAttribute("varargs")));
        }
    }

    /** The owner's child of the type and name, made when it has none (a second reverse updates it). */
    private static ModelElement2 member(ModelElement2 owner, String type, String name) {
        ModelElement2 member = owner.getChildByName(type, name);
        return member != null ? member : owner.createChild(type, name);
    }
}
