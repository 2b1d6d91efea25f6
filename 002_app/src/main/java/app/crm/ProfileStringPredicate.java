/*
 * Adapts a model property to StringPredicate: a name passes when the property holds it as a value.
 */
package app.crm;

import app.workitem.transit.ModelProperty2;

public class ProfileStringPredicate implements StringPredicate {
    public ProfileStringPredicate(ModelProperty2 profile) {
        this.profile = profile;
    }

    public boolean test(String name) {
        return this.profile.hasValue(name);
    }
    private final ModelProperty2 profile;
}
