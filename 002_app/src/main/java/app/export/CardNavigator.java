/*
 * Moves between ActivityCards laid out in CategoryPanels that share one parent container, for
 * keyboard and mouse handling. attachListeners gives each card its own ItemMouseListener plus the
 * single shared ItemKeyListener, both built with this navigator. findCardByPrefix searches forward
 * and findPreviousCard searches backward, each wrapping around all categories and returning null
 * when no other card qualifies. Both require the start card's parent to be a CategoryPanel, or the
 * cast fails.
 */
package app.export;

import java.awt.Component;
import java.awt.Container;

import v.list.ItemList;
import app.swing.HtmlTextArea;

public class CardNavigator {
    final ItemList<ActivityCard> cards;
    final WorkItemListPanel focusHandler;
    /**
     * One key listener serves all cards; it is created once here and added to each card in
     * attachListeners.
     */
    private final ItemKeyListener keyListener;

    public CardNavigator(ItemList<ActivityCard> cards,
                         WorkItemListPanel focusHandler) {
        this.cards = cards;
        this.focusHandler = focusHandler;
        this.keyListener = new ItemKeyListener(this);
    }

    public void attachListeners(ActivityCard card) {
        ItemMouseListener mouseHandler = new ItemMouseListener(this, card);
        card.addMouseListener(mouseHandler);
        card.addMouseMotionListener(mouseHandler);
        card.addKeyListener(keyListener);
    }

    /**
     * Searches forward from start for a card whose nickname begins with prefix, ignoring case. The
     * order is later cards in the same category, then following categories, then categories from
     * the first up to the start one, then earlier cards in the start category; start itself is
     * never tested. With categories A[a1, a2] and B[b1, b2] and start b1, the order is b2, a1, a2.
     * A null or empty prefix matches any card, so it returns the next card in that order.
     */
    ActivityCard findCardByPrefix(ActivityCard start, String prefix) {
        // A null term is the match-all marker that matchesPrefix checks for.
        String searchTerm =
                (prefix == null || prefix.length() == 0) ? null : prefix.toLowerCase();

        CategoryPanel startCategory = (CategoryPanel) start.getParent();
        int startInCategoryIndex = HtmlTextArea.indexOf((Container) startCategory, (Component) start);
        Component[] cardsAfterStart = startCategory.getComponents();
        for (int j = startInCategoryIndex + 1; j < cardsAfterStart.length; j++) {
            if (cardsAfterStart[j] instanceof ActivityCard &&
                    matchesPrefix(searchTerm, (ActivityCard) cardsAfterStart[j])) {
                return (ActivityCard) cardsAfterStart[j];
            }
        }

        int categoryIndex =
                HtmlTextArea.indexOf(startCategory.getParent(), startCategory);
        Component[] categoriesAfterStartCategory =
                startCategory.getParent().getComponents();
        // Category panels are scanned in container order, and siblings that are not CategoryPanels
        // are skipped.
        for (int i = categoryIndex + 1; i < categoriesAfterStartCategory.length; i++) {
            if (categoriesAfterStartCategory[i] instanceof CategoryPanel) {
                Component[] categoryCards =
                        ((CategoryPanel) categoriesAfterStartCategory[i])
                                .getComponents();
                if (categoryCards != null) {
                    for (Component categoryCard : categoryCards) {
                        if (categoryCard instanceof ActivityCard &&
                                matchesPrefix(searchTerm, (ActivityCard) categoryCard)) {
                            return (ActivityCard) categoryCard;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < categoryIndex; i++) {
            if (categoriesAfterStartCategory[i] instanceof CategoryPanel) {
                Component[] categoryCards =
                        ((CategoryPanel) categoriesAfterStartCategory[i])
                                .getComponents();
                if (categoryCards != null) {
                    for (Component categoryCard : categoryCards) {
                        if (categoryCard instanceof ActivityCard &&
                                matchesPrefix(searchTerm, (ActivityCard) categoryCard)) {
                            return (ActivityCard) categoryCard;
                        }
                    }
                }
            }
        }

        Component[] cardsBeforeStart = startCategory.getComponents();
        for (int j = 0; j < startInCategoryIndex; j++) {
            if (cardsBeforeStart[j] instanceof ActivityCard &&
                    matchesPrefix(searchTerm, (ActivityCard) cardsBeforeStart[j])) {
                return (ActivityCard) cardsBeforeStart[j];
            }
        }

        return null;
    }

    /**
     * A card with no nickname never matches a real prefix. Only the nickname is lowercased here,
     * because the term already is.
     */
    private boolean matchesPrefix(String prefix, ActivityCard card) {
        if (prefix == null)
            return true;
        String nickname = card.getWorkItem().getNickname();
        if (nickname == null)
            return false;
        else
            return nickname.toLowerCase().startsWith(prefix);
    }

    /**
     * Steps backward from start: first earlier cards in its own category, nearest first. Then
     * preceding categories, each from its last card. Then it wraps to the last category and works
     * down to the one after start. Finally it tries the cards after start in its own category,
     * from the end. With A[a1, a2] and B[b1, b2] and start a1, the result is b2; a card that is
     * alone yields null.
     */
    final ActivityCard findPreviousCard(ActivityCard start) {
        // try in same category
        CategoryPanel startCategory = (CategoryPanel) start.getParent();
        int startInCategoryIndex = HtmlTextArea.indexOf((Container) startCategory, (Component) start);
        Component[] cardsBeforeStart = startCategory.getComponents();
        for (int j = startInCategoryIndex - 1; j >= 0; j--) {
            if (cardsBeforeStart[j] instanceof ActivityCard) {
                return (ActivityCard) cardsBeforeStart[j];
            }
        }
        // try in other categories before start category
        int categoryIndex =
                HtmlTextArea.indexOf(startCategory.getParent(), startCategory);
        Component[] categoriesBeforeStartCategory =
                startCategory.getParent().getComponents();
        for (int i = categoryIndex - 1; i >= 0; i--) {
            if (categoriesBeforeStartCategory[i] instanceof CategoryPanel) {
                Component[] categoryCards =
                        ((CategoryPanel) categoriesBeforeStartCategory[i])
                                .getComponents();
                if (categoryCards != null) {
                    for (int j = categoryCards.length - 1; j >= 0; j--) {
                        Component categoryCard = categoryCards[j];
                        if (categoryCard instanceof ActivityCard) {
                            return (ActivityCard) categoryCard;
                        }
                    }
                }
            }
        }
        // try in other categories after start category
        for (int i = categoriesBeforeStartCategory.length - 1; i > categoryIndex;
             i--) {
            if (categoriesBeforeStartCategory[i] instanceof CategoryPanel) {
                Component[] categoryCards =
                        ((CategoryPanel) categoriesBeforeStartCategory[i])
                                .getComponents();
                if (categoryCards != null) {
                    for (int j = categoryCards.length - 1; j >= 0; j--) {
                        Component categoryCard = categoryCards[j];
                        if (categoryCard instanceof ActivityCard) {
                            return (ActivityCard) categoryCard;
                        }
                    }
                }
            }
        }
        // try in same category after start card
        Component[] cardsAfterStart = startCategory.getComponents();
        for (int j = cardsAfterStart.length - 1; j > startInCategoryIndex; j--) {
            if (cardsAfterStart[j] instanceof ActivityCard) {
                return (ActivityCard) cardsAfterStart[j];
            }
        }
        return null;
    }
}
