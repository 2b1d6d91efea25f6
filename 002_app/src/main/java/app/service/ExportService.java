package app.service;

import app.export.ExportJob;

/** Makes the jobs that export a project file. */
public class ExportService {
    private static final ExportService INSTANCE = new ExportService();

    public static ExportService getInstance() {
        return INSTANCE;
    }

    public ExportJob createJob(String projectPath, String baseName) {
        return new ExportJob(projectPath, baseName);
    }
}
