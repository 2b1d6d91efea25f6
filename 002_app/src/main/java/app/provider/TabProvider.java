package app.provider;

import app.workitem.ProfileData;

/** Something that shows the profile data of an item (a user story's editor): whether it shows this one. */
public interface TabProvider {

    boolean accepts(ProfileData<?> data);
}
