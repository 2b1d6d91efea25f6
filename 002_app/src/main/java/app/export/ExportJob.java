package app.export;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Exports a project file: copies it into the output folder under the project's base name. */
public class ExportJob {
    private final String projectPath;
    private final String baseName;
    private String outputPath;

    public ExportJob(String projectPath, String baseName) {
        this.projectPath = projectPath;
        this.baseName = baseName;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void run() throws IOException {
        File source = new File(projectPath);
        File dir = new File(outputPath != null ? outputPath : source.getAbsoluteFile().getParent());
        dir.mkdirs();
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(dir, baseName + (dot >= 0 ? name.substring(dot) : ""));
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
