/*
 * Handles images referenced from HTML text when text is saved into a project or moved between
 * projects. saveText marks each local image source as required in the target project's files.
 * transferText copies each local image that exists in the source project under a fresh name and
 * rewrites its src attribute. checkText reports whether the text has no visible content.
 */
package app.chooser;

import app.files.ProjectFiles;
import app.html.HtmlImages;
import app.html.ImageReference;
import app.util.Logger2;
import app.project.Project;
import app.workitem.transit.HtmlText;
import app.workitem.transit.HtmlTextStore;

/**
 * Registers and copies images referenced by HTML text.
 *
 */
class ImageSourceRewriter implements HtmlTextStore {

    final ProjectContext context;

    ImageSourceRewriter(ProjectContext context) {
        super();

        // set context
        this.context = context;
    }

    /**
     * Only local image sources are marked, and remote ones are left alone; the text itself is
     * neither changed nor stored here.
     */
    public void saveText(String text, Project target_project) {

        // access config
        ProjectFiles config_files = target_project.getConfig();

        // create instances from text
        ImageReference[] images = HtmlImages.parse(text);
        for (int i = images.length - 1; i >= 0; i--) {

            // access image
            ImageReference img = images[i];

            // validate
            if (HtmlImages.isLocal(img.source)) {

                // mark as required
                config_files.markRequired(img.source);
            }
        }
    }

    /**
     * Images are processed from last to first, so replacing one src span with a string of another
     * length does not shift the start and end offsets of images still to be handled. For example,
     * a reference at 10 to 20 stays valid after a later one at 50 to 70 has been rewritten. If a
     * copy throws, the error is logged, that reference keeps its old src, and the remaining images
     * are still processed.
     */
    public String transferText(String text, Project source_project,
                         Project target_project) {
        // access configs
        ProjectFiles source_config = source_project.getConfig();
        ProjectFiles target_config = target_project.getConfig();

        // create instances from text
        ImageReference[] images = HtmlImages.parse(text);

        // parse into buffer
        StringBuffer html = new StringBuffer(text);

        // process
        for (int i = images.length - 1; i >= 0; i--) {

            // access image
            ImageReference img = images[i];

            // validate
            if (HtmlImages.isLocal(img.source) &&
                    source_config.getFile(img.source) != null) {

                // create unique name
                String new_name = HtmlImages.getInstance().nextName();

                // catch copy errors
                try {

                    // copy resource
                    ProjectFiles.copyFile(
                            source_config,
                            img.source,
                            target_config,
                            new_name);

                    // replace name
                    html.replace(
                            img.start,
                            img.end,
                            "src=\"" + new_name + "\"");
                } catch (Exception e) {

                    // handle error
                    Logger2.error(e);
                }
            }
        }

        // The text comes back unchanged when no image is both local and present in the source
        // project.
        return html.toString();
    }


    public boolean checkText(String text) {

        // delegate
        String pure_text = HtmlText.toPlainText(text);

        // Returns true when the plain-text form is null or only whitespace; for example, a plain
        // form of "   " counts as empty.
        return (pure_text == null ||
                pure_text.trim().length() == 0);
    }
}
