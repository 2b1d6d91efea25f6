package app.locale;

import java.util.Locale;

/** The workbench's language setting, first the one of the machine it runs on. */
public final class LocaleSettings {

    private static final LocaleOptions OPTIONS = new LocaleOptions(Locale.getDefault().getLanguage());

    private LocaleSettings() {
    }

    public static LocaleOptions getOptions() {
        return OPTIONS;
    }
}
