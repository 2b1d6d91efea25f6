/*
 * Retry button handler: shows the offline card, then prompts to connect, passing the project and
 * the button. If the container is attached, it runs onDetach then onAttach. showOfflineCard leaves
 * offlineShown set, so that onAttach reloads the browser and recomputes the online flag.
 */
package userstory.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.storage.Record;
import app.widget.HelpButton;

class RetryActionListener
implements ActionListener {
    final HelpButton retryButton;
    final UserStoryContainerPanel container;

    RetryActionListener(UserStoryContainerPanel container, HelpButton retryButton) {
        this.container = container;
        this.retryButton = retryButton;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        this.container.showOfflineCard();
        Record.promptConnect(this.container.hub.getProject(), this.retryButton);
        if (this.container.attached) {
            this.container.onDetach();
            this.container.onAttach();
        }
    }
}
