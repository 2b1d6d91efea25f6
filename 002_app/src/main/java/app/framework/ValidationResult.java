package app.framework;

import java.util.ArrayList;
import java.util.List;

/** The problems the panels of a sheet found while validating, in the order they were found. */
public class ValidationResult {

    private final List<ValidationProblem> problems = new ArrayList<>();

    public void add(ValidationProblem problem) {
        problems.add(problem);
    }

    public List<ValidationProblem> getProblems() {
        return problems;
    }
}
