/*
 * Builds the cards of a welcome screen. Static factories assemble a CardModel of icon, title and
 * description lines for each topic, and the constructor turns one model into a GridBagLayout
 * panel: the icon on top, a bold centred title, then a row per description with a bullet in its
 * own column, and finally a glue row. Each description area forwards its mouse events to that
 * panel, so listeners on the card view react to clicks over the text too. The panel is built once
 * and is then handed out by getView.
 */
package app.welcome;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import app.actionicons.OpenProjectIcon;
import app.artwork.DesignArtwork;
import app.artwork.GuideProcessArtwork;
import app.artwork.RequirementsArtwork;
import app.util.UiScale;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.layout.ConstraintsBuilder;
import app.swing.HtmlTextArea;

public class WelcomeCard {

    /**
     * Built in the constructor and returned unchanged by every getView call.
     */
    private final JPanel panel;

    public static CardModel createRequirementsCard() {
        // Every card's strings pass through Messages.get; this card's artwork is sized to 155 by
        // 155.
        Icon icon = SvgIconUtils.resizeScaled(new RequirementsArtwork(), 155, 155);
        String title = Messages.get("Manage Requirements");
        String[] desc = {
            Messages.get("Manage requirements with the UX tools provided with UeXceler."),
            Messages.get("Visualize high level user goals with a use case diagram."),
            Messages.get("Capture and elaborate stakeholders' needs with user stories."),
            Messages.get("Use storyboard and wireframes to visualize user experience."),
            Messages.get("Attach design artifacts and reference files to user stories."),
            Messages.get("Plan and prioritize user stories in sprint.")
        };
        return new CardModel(icon, title, desc);
    }

    public static CardModel createDesignCard(Edition edition) {
        Icon icon = SvgIconUtils.resizeScaled(new DesignArtwork(), 155, 155);
        String title = Messages.get("Design");
        String[] desc;
        // VisualParadigmModeler gets three design lines, and every other edition falls through to
        // the default list of four.
        switch (edition) {
            case VisualParadigmModeler:
                desc = new String[]{
                    Messages.get("Visualize business operations with BPMN (Business Process Model and Notation)."),
                    Messages.get("Design software system with UML (Unified Modeling Language) and SysML."),
                    Messages.get("Design database structure with ERD (Entity Relationship Diagram).")
                };
                break;
            default:
                desc = new String[]{
                    Messages.get("Visualize business workflow using business process diagram (BPD)."),
                    Messages.get("Design different aspects of IT systems with different UML diagrams."),
                    Messages.get("Design database with Entity Relationship Diagram (ERD)."),
                    Messages.get("Visualize user experience with storyboard and wireframes. ")
                };
        }
        return new CardModel(icon, title, desc);
    }

    public static CardModel createGuideProcessCard() {
        Icon icon = SvgIconUtils.resizeScaled(new GuideProcessArtwork(), 152, 153);
        String title = Messages.get("Guide-Process");
        // The "\n" is appended after the Messages.get lookup, so it is not part of the key, and
        // each of the first two descriptions carries a trailing line break into its text area.
        String[] desc = new String[]{
            Messages.get("Jump start EA & PM initiatives with collaborative step-by-step Process") + "\n",
            Messages.get("Embedded with instructions, Refs, samples, and recommended tools") + "\n",
            Messages.get("Incremental deliverables development and generation")
        };
        return new CardModel(icon, title, desc);
    }

    public static CardModel createTemplateCard() {
        // With a null icon and title, the constructor hides both labels, so only the bulleted
        // descriptions show.
        Icon icon = null;
        String title = null;
        String[] desc = new String[]{
            Messages.get("Use out-of-the box templates and customize the process flexibly with ease") + "\n",
            Messages.get("Define new JIT processes with off-the-shelf work items and forms predefined in Library") + "\n",
            Messages.get("Design and Generate Deliverables using JIT Report Designer")
        };
        return new CardModel(icon, title, desc);
    }

    public static CardModel createOpenProjectCard() {
        Icon icon = SvgIconUtils.resizeScaled(new OpenProjectIcon(), 60, 60);
        String title = Messages.get("Open Project...");
        // An empty description array makes the constructor add no bullets, description areas or
        // glue, leaving just icon and title.
        String[] desc = new String[0];
        return new CardModel(icon, title, desc);
    }

    public WelcomeCard(CardModel cardModel) {
        /* Instantiate and customize UI components */
        JLabel iconLabel = createIconLabel(cardModel);
        JLabel titleLabel = createTitleLabel(cardModel);
        // The title font is bold at 16 points, passed through UiScale so it follows the display
        // scale.
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, UiScale.getInstance().scale(16.0F)));
        titleLabel.setForeground(Color.decode("#676767"));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        Collection<JTextArea> descAreas = new ArrayList<>();
        // Pairs each description area with its bullet so the layout and add loops below can fetch
        // the matching bullet.
        Map<JComponent, JComponent> descAreas2Bullets = new HashMap<>();
        for (String descOfToDoItem : cardModel.descriptions) {
            JTextArea descArea = HtmlTextArea.create(descOfToDoItem);
            descArea.setFont(descArea.getFont().deriveFont(UiScale.getInstance().scale(12.0F)));
            descArea.setForeground(Color.decode("#6e6e6e"));
            JLabel bullet = new JLabel("\u2022");
            // The bullet's font is derived from the description font at the same scaled size, so
            // the two line up in height.
            bullet.setFont(descArea.getFont().deriveFont(UiScale.getInstance().scale(12.0F)));
            bullet.setForeground(descArea.getForeground());
            descAreas.add(descArea);
            descAreas2Bullets.put(descArea, bullet);
            // Without this, the text area would take the mouse events and the panel around it
            // would never receive them.
            descArea.addMouseListener(new MouseForwarder(WelcomeCard.this));
        }
        /* Compose UI components */
        JPanel panel = new ContentPanel(WelcomeCard.this);
        // Non-opaque, so whatever lies behind the card shows through.
        panel.setOpaque(false);
        Component glue = Box.createGlue();
        GridBagLayout layout = new GridBagLayout();
        panel.setLayout(layout);
        {
            // The builder keeps its settings between build() calls, so each setter below carries
            // on to every later component. The icon gets top inset 11, and the title inherits that
            // state but with top 15, left and right 20 and bottom 10.
            ConstraintsBuilder cb = new ConstraintsBuilder();
            cb.anchor(ConstraintsBuilder.NORTH);
            cb.remainder();
            cb.weightX(1.0);
            cb.fill();
            cb.insets.top(11);
            layout.setConstraints(iconLabel, cb.build());
            cb.insets.top(15);
            cb.insets.left(20);
            cb.insets.right(20);
            cb.insets.bottom(10);
            layout.setConstraints(titleLabel, cb.build());
            // With no descriptions there is no glue and no row has weightY, so GridBagLayout
            // leaves the spare height evenly above and below the icon and title.
            if (descAreas.size() > 0) {
                // bullets sit in their own column, each followed by its description
                cb.gridWidth(1);
                cb.insets.top(0);
                cb.insets.bottom(0);
                cb.insets.left(25);
                cb.insets.right(0);
                // Constraints are assigned in two passes, bullets first and then areas, but grid
                // placement follows the add order further down, where each bullet is added just
                // before its area, giving one bullet-plus-text row per description.
                for (JTextArea descArea : descAreas) {
                    layout.setConstraints(descAreas2Bullets.get(descArea), cb.build());
                }
                cb.remainder();
                // Description areas sit 5 pixels right of their bullet, 25 from the right edge,
                // with 2 pixels below each.
                cb.insets.left(5);
                cb.insets.right(25);
                cb.insets.bottom(2);
                for (JTextArea descArea : descAreas) {
                    layout.setConstraints(descArea, cb.build());
                }
                // Only the glue row has weightY, so all extra height collects below the last
                // description and keeps the content at the top.
                cb.weightY(1.0);
                layout.setConstraints(glue, cb.build());
            }
        }
        panel.add(iconLabel);
        panel.add(titleLabel);
        if (descAreas.size() > 0) {
            for (JTextArea descArea : descAreas) {
                panel.add(descAreas2Bullets.get(descArea));
                panel.add(descArea);
            }
            panel.add(glue);
        }
        this.panel = panel;
    }

    private JLabel createTitleLabel(CardModel cardModel) {
        JLabel titleLabel = new JLabel(cardModel.title);
        // A null model title leaves the label text null. The hidden label is skipped by
        // GridBagLayout and takes no space.
        if (titleLabel.getText() == null) {
            titleLabel.setVisible(false);
        }
        return titleLabel;
    }

    private JLabel createIconLabel(CardModel cardModel) {
        JLabel iconLabel = new JLabel(cardModel.icon);
        // A null icon hides the label, so the icon row takes no space.
        if (iconLabel.getIcon() == null) {
            iconLabel.setVisible(false);
        }
        return iconLabel;
    }

    public JComponent getView() {
        return panel;
    }
}
