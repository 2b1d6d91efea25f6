package revision.scope;

import app.settings.RevisionDiffSettings;
import app.settings.Variable;

/**
 * One row of the variables table: the variable, and the value and default flag as edited in the
 * table; the dialog writes them back to the variable on apply. Global rows carry no revision
 * settings.
 */
class ScopeRow {
    final Variable variable;
    final RevisionDiffSettings revisionSettings;
    boolean useDefault;
    private String value;

    ScopeRow(Variable variable, RevisionDiffSettings revisionSettings) {
        this.variable = variable;
        this.revisionSettings = revisionSettings;
        this.useDefault = variable.isUseDefault();
        this.value = variable.getValue();
    }

    String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }
}
