package app.template;

import java.util.Date;

/**
 * One revision of a doc template the team server keeps: its id, the template's name, who made the
 * template and when, and who made this revision and when (null for the first revision).
 */
public class TemplateRevision {
    public String id;
    public String name;
    public String createdBy;
    public Date createdAt;
    public String modifiedBy;
    public Date modifiedAt;
}
