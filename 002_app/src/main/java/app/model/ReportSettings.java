package app.model;

/**
 * The front matter of a report: its title, header and subtitle, each with its alignment
 * (SwingConstants), its logo (a picture file, its size in pixels and alignment), and whether the
 * report's spacing items are left out. "&[TeamworkProjectRevision]" in a text stands for the
 * project's team-server revision.
 */
public class ReportSettings {

    private final ReportData report;
    private String title;
    private int titleAlignment;
    private String header;
    private int headerAlignment;
    private String subtitle;
    private int subtitleAlignment;
    private String logoPath;
    private int logoWidth;
    private int logoHeight;
    private int logoAlignment;
    private boolean spacingSuppressed;

    ReportSettings(ReportData report) {
        this.report = report;
    }

    /** The report these settings are of. */
    public ReportData getReportData() {
        return report;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleAlignment() {
        return titleAlignment;
    }

    public void setTitle(String title, int alignment) {
        this.title = title;
        this.titleAlignment = alignment;
    }

    public String getHeader() {
        return header;
    }

    public int getHeaderAlignment() {
        return headerAlignment;
    }

    public void setHeader(String header, int alignment) {
        this.header = header;
        this.headerAlignment = alignment;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtitleAlignment() {
        return subtitleAlignment;
    }

    public void setSubtitle(String subtitle, int alignment) {
        this.subtitle = subtitle;
        this.subtitleAlignment = alignment;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public int getLogoWidth() {
        return logoWidth;
    }

    public int getLogoHeight() {
        return logoHeight;
    }

    public int getLogoAlignment() {
        return logoAlignment;
    }

    public void setLogo(String path, int width, int height, int alignment) {
        this.logoPath = path;
        this.logoWidth = width;
        this.logoHeight = height;
        this.logoAlignment = alignment;
    }

    public boolean isSpacingSuppressed() {
        return spacingSuppressed;
    }

    public void setSpacingSuppressed(boolean suppressed) {
        this.spacingSuppressed = suppressed;
    }
}
