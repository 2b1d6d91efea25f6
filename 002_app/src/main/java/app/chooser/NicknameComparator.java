package app.chooser;

import java.text.Collator;
import java.util.Comparator;

/** Orders the nickname sets of the nicknames menu by name, as the user's language sorts words, case aside. */
final class NicknameComparator implements Comparator<String> {

    private final Collator collator = Collator.getInstance();

    NicknameComparator(NicknameListModel model) {
        collator.setStrength(Collator.SECONDARY);
    }

    public int compare(String a, String b) {
        return collator.compare(a, b);
    }
}
