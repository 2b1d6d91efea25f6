package app.services;

import java.awt.Component;

import app.project.Project;

/** What is done with a project once a step (app.saving.ProjectActionBase) has it ready. */
public interface ProjectCallback {

    void onProjectReady(Project project, Component parent);
}
