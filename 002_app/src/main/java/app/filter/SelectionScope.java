package app.filter;

/**
 * What a grid's scope choice stands for: the whole project, model packages, diagrams or labels
 * (all of them, those still to be chosen, none, or the ones chosen), and the separators of the
 * scope combo.
 */
public enum SelectionScope {
    Project,
    ToSelectModelPackages,
    NoModelPackage,
    SelectedModelPackages,
    SeparatorBeforeDiagram,
    AllDiagrams,
    ToSelectDiagrams,
    NoDiagram,
    SelectedDiagrams,
    SeparatorBeforeLabel,
    AllLabels,
    ToSelectLabels,
    NoLabel,
    SelectedLabels,
}
