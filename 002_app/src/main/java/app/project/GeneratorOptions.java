/*
 * Mutable public settings whose defaults capitalize names, generate attributes, operations and
 * parameters, and set model "UML" at "2.x".
 */
package app.project;

public class GeneratorOptions {

    public boolean capitalizeNames = true;
    public boolean upperCaseNames = false;
    public String modelType = "UML";
    public String modelVersion = "2.x";
    public boolean generateAttributes = true;
    public boolean generateOperations = true;
    public boolean generateParameters = true;
}
