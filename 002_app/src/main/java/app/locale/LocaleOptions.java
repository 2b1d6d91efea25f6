package app.locale;

/** The language the workbench shows its texts in (a locale code such as "en" or "de"). */
public class LocaleOptions {

    private String locale;

    public LocaleOptions(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
