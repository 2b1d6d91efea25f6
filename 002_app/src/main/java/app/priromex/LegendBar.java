package app.priromex;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The legend bar the team platform puts above a diagram window's content. A closable bar carries
 * a close button at its end that takes the bar off its window.
 */
public class LegendBar extends JPanel {

    private final JButton closeButton = new JButton("x");

    public LegendBar() {
        super(new BorderLayout());
        closeButton.addActionListener(e -> {
            Container parent = getParent();
            if (parent != null) {
                parent.remove(this);
                parent.revalidate();
                parent.repaint();
            }
        });
        setClosable(true);
    }

    public void setClosable(boolean closable) {
        if (closable) {
            add(closeButton, BorderLayout.EAST);
        } else {
            remove(closeButton);
        }
        revalidate();
    }
}
