/*
 * Builds a Swing welcome screen whose cards depend on the product edition, and lets a caller swap
 * that screen for another component. The constructor puts a header (an icon button and a bold
 * title) and a scrollable content panel into rootPanel, then calls updateForEdition, which picks
 * one show method from detectEdition. Each show method empties contentPanel, builds cards, fixes
 * their sizes, styles them, gives them GridBag constraints, adds them and relayouts. Card buttons
 * and mouse listeners call back into the package-level methods, such as handlePrimaryAction,
 * showSamplePage and openSample, which mostly hand the work to the revision service. setContent
 * replaces everything in rootPanel on the event thread, and a null component brings back the
 * header and content.
 */
package app.welcome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import app.util.UiScale;
import app.widget.HelpButton;
import app.layout.BorderFactory2;
import app.swing.CardBorder;
import app.layout.ConstraintsBuilder;
import app.box.Dialogs;
import app.box.FixedSize;
import app.i18n.Messages;
import app.i18n.Translator;
import app.geom.SizeHint;
import app.actions.MenuCommand;
import app.tab.TabState;
import app.platform.Platform;
import app.product.ProductInfo;
import app.revision.RevisionServiceLocator;
import app.web.UrlOpener;
import app.query.Query;
import app.query.QueryBuilder;
import app.archive.ArchiveSupport;
import app.diagram.Diagram;
import app.diagram.DiagramPane;
import app.icon.SvgIconUtils;
import app.icon2.DesignArt;
import v.aof.HelpIcon;
import app.icon2.SampleArt;
import app.project.Project;
import app.storage.StorageItem;

/**
 * State shared by all page builders: contentPanel is the one area each show method clears and
 * refills, while titleLabel and actionButton are changed in place and never recreated.
 */
public class WelcomePage {
   private static final String DIAGRAM_TAB = "Diagram";
   private static final String MODELING_TAB = "Modeling";
   private final JLabel titleLabel;
   private final JButton actionButton;
   /**
    * Returned by getView and passed as the component argument to the revision service, URL and
    * dialog calls. It holds either headerPanel plus scrollPane or the component given to
    * setContent.
    */
   final JPanel rootPanel;
   private final JPanel contentPanel;
   private final GridBagLayout contentLayout;
   /**
    * The project whose diagram set, listeners and processes the page reads and changes.
    */
   final Project context;
   private JPanel headerPanel;
   private JScrollPane scrollPane;
   private static final String SHOP_URL = "https://www.vendor.example/shop/product.jsp";
   private static final String SAMPLES_DIR = "../samples/";
   private static final String ONLINE_LEARNING_SAMPLE = "HelloWorldOnlineLearning.vpp";
   private static final String TICKET_SYSTEM_SAMPLE = "Ticket-System.vpp";
   private static final String SAMPLE_PROJECT_FILE = "Product-Sample-Project.vpp";
   /**
    * Null means the page's own header and scroll pane are showing; any other value is the
    * component that setContent placed at the centre.
    */
   private JComponent currentComponent = null;

   /**
    * rootPanel must be set before layoutRootPanel runs. titleLabel and actionButton must be
    * assigned before updateForEdition, because every show method sets the title text and the
    * button's visibility.
    */
   public WelcomePage(Project context) {
      this.context = context;
      HelpButton actionButton = new HelpButton(SvgIconUtils.resizeScaled(new HelpIcon(), 20, 20));
      JLabel titleLabel = new JLabel();
      // The 24-point size and the 10-unit icon gap go through UiScale, so they grow with display
      // scaling.
      titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, UiScale.getInstance().scale(24.0F)));
      titleLabel.setForeground(Color.decode("#575757"));
      titleLabel.setIconTextGap(UiScale.getInstance().scale(10));
      this.headerPanel = new JPanel();
      // From the outside in: 1 unit of empty space at the bottom, a 1-unit grey rule along the
      // bottom edge, then 8 units of padding between the rule and the header content.
      this.headerPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(UiScale.getInstance().emptyBorder(0, 0, 1, 0), UiScale.getInstance().lineBorder(0, 0, 1, 0, Color.decode("#959595"))), UiScale.getInstance().emptyBorder(0, 0, 8, 0)));
      GridBagLayout headerLayout = new GridBagLayout();
      this.headerPanel.setLayout(headerLayout);
      GridBagConstraints headerC = new GridBagConstraints();
      // The title's weightx of 1 gives it all spare width,
      // so the button and title stay packed at the left. Both cells share the 15-unit right inset.
      headerC.anchor = GridBagConstraints.WEST;
      headerC.insets.right = UiScale.getInstance().scale(15);
      headerLayout.setConstraints(actionButton, headerC);
      headerC.weightx = 1.0D;
      headerLayout.setConstraints(titleLabel, headerC);
      this.headerPanel.add(actionButton);
      this.headerPanel.add(titleLabel);
      this.contentPanel = new JPanel();
      this.contentLayout = new GridBagLayout();
      this.contentPanel.setLayout(this.contentLayout);
      // BorderLayout with no gaps; 30 units of top padding and 10 on each side frame the header
      // and the scroll pane.
      JPanel panel = new JPanel(new BorderLayout(0, 0));
      panel.setBorder(UiScale.getInstance().emptyBorder(30, 10, 0, 10));
      this.scrollPane = new JScrollPane(this.contentPanel);
      // An empty border removes the scroll pane's default frame, so only the cards' own borders
      // show.
      this.scrollPane.setBorder(BorderFactory.createEmptyBorder());
      JScrollBar scrollBar = this.scrollPane.getHorizontalScrollBar();
      // Unit and block increments are both a scaled 20 on both axes, so a wheel step and a track
      // click scroll the same distance.
      scrollBar.setUnitIncrement(UiScale.getInstance().scale(20));
      scrollBar.setBlockIncrement(UiScale.getInstance().scale(20));
      scrollBar = this.scrollPane.getVerticalScrollBar();
      scrollBar.setUnitIncrement(UiScale.getInstance().scale(20));
      scrollBar.setBlockIncrement(UiScale.getInstance().scale(20));
      this.rootPanel = panel;
      this.layoutRootPanel();
      this.titleLabel = titleLabel;
      this.actionButton = actionButton;
      // The button is hidden on every edition page and shown only by showDesignPage and
      // showSamplePage.
      actionButton.addActionListener(new HelpListener(this));
      this.updateForEdition();
   }

   /**
    * Also called by setContent(null) after removeAll to put the header and scroll pane back; with
    * BorderLayout the order of the two adds does not matter.
    */
   private void layoutRootPanel() {
      this.rootPanel.add(this.headerPanel, BorderLayout.NORTH);
      this.rootPanel.add(this.scrollPane, BorderLayout.CENTER);
   }

   public JComponent getView() {
      return this.rootPanel;
   }

   /**
    * Any edition without its own case gets the default page, including the first one detectEdition
    * can return.
    */
   final void updateForEdition() {
      switch(detectEdition()) {
         case VisualParadigm:
            this.showStandardPage();
            break;
         case VisualParadigmModeler:
            this.showModelerPage();
            break;
         case VisualParadigmCommunity:
            this.showCommunityPage();
            break;
         case VisualParadigmViewer:
            this.showViewerPage();
            break;
         default:
            this.showDefaultPage();
      }

   }

   /**
    * Full-edition page: two large clickable cards side by side in the first row, and the checkout
    * and sample cards in a row below.
    */
   private void showStandardPage() {
      this.titleLabel.setText(Messages.get("Welcome to {0}", new String[]{ProductInfo.getName()}));
      this.titleLabel.setIcon(null);
      this.actionButton.setVisible(false);
      this.contentPanel.removeAll();
      WelcomeCard requirementCard = new WelcomeCard(WelcomeCard.createRequirementsCard());
      WelcomeCard designCard = new WelcomeCard(WelcomeCard.createDesignCard(this.detectEdition()));
      ProjectCard checkoutCard = new ProjectCard(ProjectCard.checkoutCard(this.detectEdition()), Messages.get("Login"), new PrimaryActionListener(this), null);
      ProjectCard sampleCard = new ProjectCard(ProjectCard.sampleProjectsCard(this.detectEdition()), Messages.get("Learn more"), new SecondActionListener(this), null);
      JPanel actionPanel = this.createActionPanel(checkoutCard, sampleCard);
      // Preferred and minimum sizes are set to the same value, so GridBagLayout neither shrinks
      // nor grows the cards; when the window is smaller, the scroll pane scrolls instead.
      FixedSize requirementSize = new FixedSize(525, 340);
      requirementCard.getView().setPreferredSize(requirementSize);
      requirementCard.getView().setMinimumSize(requirementSize);
      FixedSize designSize = new FixedSize(525, 340);
      designCard.getView().setPreferredSize(designSize);
      designCard.getView().setMinimumSize(designSize);
      FixedSize loginSize = new FixedSize(510, 115);
      checkoutCard.getPanel().setPreferredSize(loginSize);
      checkoutCard.getPanel().setMinimumSize(loginSize);
      FixedSize learnSize = new FixedSize(505, 115);
      sampleCard.getPanel().setPreferredSize(learnSize);
      sampleCard.getPanel().setMinimumSize(learnSize);
      // The action panel is styled as one white card holding both the checkout and sample cards,
      // which are not styled one by one.
      applyCardStyle(requirementCard.getView());
      applyCardStyle(designCard.getView());
      applyCardStyle(actionPanel);
      GridBagConstraints headerC = new GridBagConstraints();
      // gridwidth REMAINDER, set below, closes the row after the design
      // card, so the action panel starts a new row. Giving that last row weighty 1 takes up spare
      // height and keeps the cards pinned to the top.
      headerC.anchor = GridBagConstraints.NORTH;
      headerC.insets.top = UiScale.getInstance().scale(15);
      this.contentLayout.setConstraints(requirementCard.getView(), headerC);
      // setConstraints stores a copy, so changing headerC afterwards only affects the components
      // set later. The design card gets top 15 and left 50, and the action panel gets left 0, top
      // 25 and bottom 15.
      headerC.insets.left = UiScale.getInstance().scale(50);
      headerC.gridwidth = GridBagConstraints.REMAINDER;
      this.contentLayout.setConstraints(designCard.getView(), headerC);
      headerC.insets.left = 0;
      headerC.insets.top = UiScale.getInstance().scale(25);
      headerC.insets.bottom = UiScale.getInstance().scale(15);
      headerC.weighty = 1.0D;
      this.contentLayout.setConstraints(actionPanel, headerC);
      this.contentPanel.add(requirementCard.getView());
      this.contentPanel.add(designCard.getView());
      this.contentPanel.add(actionPanel);
      // The mouse listeners make the two large cards clickable as a whole; the checkout and sample
      // cards act only through their buttons.
      requirementCard.getView().addMouseListener(new FirstCardMouseListener(this, requirementCard));
      designCard.getView().addMouseListener(new SecondCardMouseListener(this, designCard));
      // Adding and removing on a panel that is already showing does not lay it out again;
      // revalidate and repaint make the new cards appear.
      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Modeler page: one bordered row holding the design card and three small diagram cards, with
    * the checkout and sample row below it.
    */
   private void showModelerPage() {
      this.titleLabel.setText(Messages.get("Welcome to {0}", new String[]{ProductInfo.getName()}));
      this.titleLabel.setIcon(null);
      this.actionButton.setVisible(false);
      this.contentPanel.removeAll();
      WelcomeCard designCard = new WelcomeCard(WelcomeCard.createDesignCard(this.detectEdition()));
      CardStyle smallStyle = CardStyle.TopBottomSmall;
      LayoutGroup group = new LayoutGroup();
      // The three diagram cards share one LayoutGroup and the small top-bottom style, while the
      // checkout and sample cards are built with a null group. The BPMN and ERD cards carry the
      // diagram type string for DiagramCreateListener; UML uses its own listener.
      ProjectCard bpmnCard = new ProjectCard(ProjectCard.bpmnCard(smallStyle, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "BusinessProcessDiagram"), group);
      ProjectCard umlCard = new ProjectCard(ProjectCard.umlCard(smallStyle, this.detectEdition()), Messages.get("Create"), new UmlCreateListener(this), group);
      ProjectCard erdCard = new ProjectCard(ProjectCard.erdCard(smallStyle, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "ERDiagram"), group);
      ProjectCard checkoutCard = new ProjectCard(ProjectCard.checkoutCard(this.detectEdition()), Messages.get("Login"), new PrimaryActionListener(this), null);
      ProjectCard sampleCard = new ProjectCard(ProjectCard.sampleProjectsCard(this.detectEdition()), Messages.get("Learn more"), new SecondActionListener(this), null);
      JPanel diagramPanel = new JPanel();
      GridBagLayout diagrmLayout = new GridBagLayout();
      diagramPanel.setLayout(diagrmLayout);
      GridBagConstraints diagramC = new GridBagConstraints();
      // weightx 1 lets the design card absorb any extra width in the diagram
      // row.
      diagramC.weightx = 1.0D;
      diagramC.fill = GridBagConstraints.BOTH;
      diagramC.insets.left = UiScale.getInstance().scale(15);
      diagramC.insets.bottom = UiScale.getInstance().scale(15);
      diagrmLayout.setConstraints(designCard.getView(), diagramC);
      // Changes to the constraints build up from here. The BPMN card gets a top inset of 10 and a
      // left inset of 30. UML and ERD get a left inset of 65, and ERD also keeps a 15-unit right
      // inset. With VERTICAL fill these cards stretch to the row height but not the width.
      diagramC.insets.top = UiScale.getInstance().scale(10);
      diagramC.weightx = 0.0D;
      diagramC.fill = GridBagConstraints.VERTICAL;
      diagramC.insets.left = UiScale.getInstance().scale(30);
      diagrmLayout.setConstraints(bpmnCard.getPanel(), diagramC);
      diagramC.insets.left = UiScale.getInstance().scale(65);
      diagrmLayout.setConstraints(umlCard.getPanel(), diagramC);
      diagramC.insets.right = UiScale.getInstance().scale(15);
      diagrmLayout.setConstraints(erdCard.getPanel(), diagramC);
      diagramPanel.add(designCard.getView());
      diagramPanel.add(bpmnCard.getPanel());
      diagramPanel.add(umlCard.getPanel());
      diagramPanel.add(erdCard.getPanel());
      JPanel actionPanel = this.createActionPanel(checkoutCard, sampleCard);
      // Worked width of the diagram row: 282 + 3 × 206 = 900 units of cards, plus left insets 15 +
      // 30 + 65 + 65 and a right inset of 15, giving 1090 units before scaling.
      Dimension designSize = UiScale.getInstance().scale(new Dimension(282, 340));
      designCard.getView().setPreferredSize(designSize);
      designCard.getView().setMinimumSize(designSize);
      Dimension bpmnSize = UiScale.getInstance().scale(new Dimension(206, 340));
      bpmnCard.getPanel().setPreferredSize(bpmnSize);
      bpmnCard.getPanel().setMinimumSize(bpmnSize);
      Dimension umlSize = UiScale.getInstance().scale(new Dimension(206, 340));
      umlCard.getPanel().setPreferredSize(umlSize);
      umlCard.getPanel().setMinimumSize(umlSize);
      Dimension erdSize = UiScale.getInstance().scale(new Dimension(206, 340));
      erdCard.getPanel().setPreferredSize(erdSize);
      erdCard.getPanel().setMinimumSize(erdSize);
      Dimension loginSize = UiScale.getInstance().scale(new Dimension(510, 115));
      checkoutCard.getPanel().setPreferredSize(loginSize);
      checkoutCard.getPanel().setMinimumSize(loginSize);
      Dimension learnSize = UiScale.getInstance().scale(new Dimension(505, 115));
      sampleCard.getPanel().setPreferredSize(learnSize);
      sampleCard.getPanel().setMinimumSize(learnSize);
      // The diagram panel is styled as a whole, so its four cards sit inside one bordered white
      // block.
      applyCardStyle(diagramPanel);
      applyCardStyle(actionPanel);
      GridBagConstraints contentC = new GridBagConstraints();
      contentC.anchor = GridBagConstraints.NORTH;
      // With HORIZONTAL fill the diagram panel and the action panel below it stretch to the
      // content width.
      contentC.fill = GridBagConstraints.HORIZONTAL;
      contentC.insets.top = UiScale.getInstance().scale(15);
      // REMAINDER is still set when the action panel's constraints are stored, so each of the two
      // panels takes a row of its own.
      contentC.gridwidth = GridBagConstraints.REMAINDER;
      this.contentLayout.setConstraints(diagramPanel, contentC);
      contentC.insets.left = 0;
      contentC.insets.top = UiScale.getInstance().scale(25);
      contentC.insets.bottom = UiScale.getInstance().scale(15);
      // Only the last row gets weighty 1, so spare height falls below the action panel and both
      // panels stay at the top.
      contentC.weighty = 1.0D;
      this.contentLayout.setConstraints(actionPanel, contentC);
      this.contentPanel.add(diagramPanel);
      this.contentPanel.add(actionPanel);
      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Community page: four large diagram cards in a single row, with no header icon and no action
    * row.
    */
   private void showCommunityPage() {
      this.titleLabel.setText(Messages.get("Welcome to {0}", new String[]{ProductInfo.getName()}));
      this.titleLabel.setIcon(null);
      this.actionButton.setVisible(false);
      this.contentPanel.removeAll();
      CardStyle style = CardStyle.TopBottomBig;
      LayoutGroup styleGroup = new LayoutGroup();
      // Each DiagramCreateListener gets the type string of the diagram its card creates.
      ProjectCard umlCard = new ProjectCard(ProjectCard.umlCard(style, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "ClassDiagram"), styleGroup);
      ProjectCard sequenceCard = new ProjectCard(ProjectCard.sequenceCard(style), Messages.get("Create"), new DiagramCreateListener(this, "InteractionDiagram"), styleGroup);
      ProjectCard activityCard = new ProjectCard(ProjectCard.activityCard(style), Messages.get("Create"), new DiagramCreateListener(this, "ActivityDiagram"), styleGroup);
      ProjectCard erdCard = new ProjectCard(ProjectCard.erdCard(style, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "ERDiagram"), styleGroup);
      ProjectCard[] cards = new ProjectCard[]{umlCard, sequenceCard, activityCard, erdCard};
      GridBagConstraints c = new GridBagConstraints();
      c.insets.top = UiScale.getInstance().scale(40);
      c.weighty = 1.0D;
      c.anchor = GridBagConstraints.NORTH;

      // every card after the first gets a left gap
      for (ProjectCard card : cards) {
         // add(component, constraints) gives c to GridBagLayout, which keeps a copy, so raising
         // insets.left afterwards does not move the card just added. The four cards end up with
         // left insets 0, 70, 70 and 70.
         this.contentPanel.add(card.getPanel(), c);
         c.insets.left = UiScale.getInstance().scale(70);
      }

      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Viewer page: a single 208 by 206 clickable open-project card at the top centre.
    */
   private void showViewerPage() {
      this.titleLabel.setText(Messages.get("Welcome to {0}", new String[]{ProductInfo.getName()}));
      this.titleLabel.setIcon(null);
      this.actionButton.setVisible(false);
      this.contentPanel.removeAll();
      WelcomeCard openCard = new WelcomeCard(WelcomeCard.createOpenProjectCard());
      Dimension size = UiScale.getInstance().scale(new Dimension(208, 206));
      openCard.getView().setPreferredSize(size);
      openCard.getView().setMinimumSize(size);
      applyCardStyle(openCard.getView());
      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.NORTH;
      c.insets.top = UiScale.getInstance().scale(15);
      this.contentLayout.setConstraints(openCard.getView(), c);
      this.contentPanel.add(openCard.getView());
      // The whole card reacts to the mouse, because it has no button of its own.
      openCard.getView().addMouseListener(new ViewerCardMouseListener(this, openCard));
      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Default page: a process panel and a template panel side by side, with the checkout and sample
    * row spanning both columns below.
    */
   private void showDefaultPage() {
      this.titleLabel.setText(Messages.get("Welcome to {0}", new String[]{ProductInfo.getName()}));
      this.titleLabel.setIcon(null);
      this.actionButton.setVisible(false);
      this.contentPanel.removeAll();
      WelcomeCard guideCard = new WelcomeCard(WelcomeCard.createGuideProcessCard());
      LayoutGroup layoutGroup = new LayoutGroup();
      // The layout card and the process card take this page and layoutGroup; the template cards
      // built later use the same group.
      LayoutProjectCard admCard = new LayoutProjectCard(this, ProjectCard.elsatraAdmCard(), Messages.get("Create"), new LaunchLinkListener(this), layoutGroup);
      ProjectCard processCard = this.createProcessCard(layoutGroup);
      // A ProjectListener holding this page and admCard is registered with the project each time
      // this method runs.
      this.context.addListener(new ProjectListener(this, admCard));
      ProjectCard checkoutCard = new ProjectCard(ProjectCard.checkoutCard(this.detectEdition()), Messages.get("Login"), new PrimaryActionListener(this), null);
      ProjectCard sampleCard = new ProjectCard(ProjectCard.sampleProjectsCard(this.detectEdition()), Messages.get("Learn more"), new SecondActionListener(this), null);
      JPanel processPanel = this.createDiagramPanel(guideCard, admCard, processCard);
      JPanel templatePanel = this.createProcessTemplatePanel(layoutGroup);
      JPanel actionPanel = this.createActionPanel(checkoutCard, sampleCard);
      Dimension guideSize = UiScale.getInstance().scale(new Dimension(282, 340));
      guideCard.getView().setPreferredSize(guideSize);
      guideCard.getView().setMinimumSize(guideSize);
      Dimension loginSize = UiScale.getInstance().scale(new Dimension(510, 115));
      checkoutCard.getPanel().setPreferredSize(loginSize);
      checkoutCard.getPanel().setMinimumSize(loginSize);
      Dimension actionSize = UiScale.getInstance().scale(new Dimension(505, 115));
      sampleCard.getPanel().setPreferredSize(actionSize);
      sampleCard.getPanel().setMinimumSize(actionSize);
      applyCardStyle(processPanel);
      applyCardStyle(templatePanel);
      applyCardStyle(actionPanel);
      GridBagConstraints c = new GridBagConstraints();
      // Grid positions are given explicitly here, not by relative placement: process panel at
      // column 0 row 0, template panel at column 1 row 0, action panel at column 0 row 1 spanning
      // two columns.
      c.gridwidth = 1;
      c.gridheight = 1;
      c.gridx = 0;
      c.gridy = 0;
      c.anchor = GridBagConstraints.NORTH;
      c.fill = GridBagConstraints.BOTH;
      c.insets.top = UiScale.getInstance().scale(15);
      // A right inset of 25 on the process panel and a left inset of 25 on the template panel
      // leave a 50-unit gap between the two columns.
      c.insets.right = UiScale.getInstance().scale(25);
      this.contentLayout.setConstraints(processPanel, c);
      ++c.gridx;
      c.insets.left = UiScale.getInstance().scale(25);
      c.insets.right = 0;
      this.contentLayout.setConstraints(templatePanel, c);
      c.gridx = 0;
      ++c.gridy;
      c.gridwidth = 2;
      c.insets.left = 0;
      c.insets.top = UiScale.getInstance().scale(25);
      c.insets.bottom = UiScale.getInstance().scale(15);
      // weighty 1 on the bottom row takes up spare height, and HORIZONTAL fill stretches the
      // action panel across both columns.
      c.weighty = 1.0D;
      c.fill = GridBagConstraints.HORIZONTAL;
      this.contentLayout.setConstraints(actionPanel, c);
      this.contentPanel.add(processPanel);
      this.contentPanel.add(templatePanel);
      this.contentPanel.add(actionPanel);
      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Builds a titled block of four process-template cards plus a tip card, all placed with one
    * ConstraintsBuilder.
    */
   private JPanel createProcessTemplatePanel(LayoutGroup layoutGroup) {
      ProjectCard jitCard = new ProjectCard(ProjectCard.jitProcessCard(), Messages.get("Create"), new JitProcessListener(this), layoutGroup);
      ProjectCard admCard = new ProjectCard(ProjectCard.elsatraAdmTemplateCard(), Messages.get("Create"), new FirstOptionListener(this), layoutGroup);
      ProjectCard scrumCard = new ProjectCard(ProjectCard.pmTemplateCard(), Messages.get("Create"), new MenuPopupListener(this), layoutGroup);
      ProjectCard pmbokCard = new ProjectCard(ProjectCard.pmbokTemplateCard(), Messages.get("Create"), new ThirdOptionListener(this), layoutGroup);
      WelcomeCard tipCard = new WelcomeCard(WelcomeCard.createTemplateCard());
      JLabel head = new JLabel(Messages.get("Customizable Process Template"));
      head.setFont(head.getFont().deriveFont(Font.BOLD, UiScale.getInstance().scale(18.0F)));
      head.setForeground(Color.decode("#676767"));
      head.setPreferredSize((new SizeHint(10, 40)).toDimension());
      JPanel panel = new JPanel();
      GridBagLayout layout = new GridBagLayout();
      panel.setLayout(layout);
      ConstraintsBuilder cb = new ConstraintsBuilder();
      cb.begin();
      cb.setWeightX(1.0D);
      cb.newRow();
      cb.insets.setTop(20);
      // layout.setConstraints copies what build returns, so each component keeps the builder state
      // in force at its own build call.
      layout.setConstraints(head, cb.build());
      cb.insets.setBottom(0);
      cb.insets.setTop(0);
      cb.setGridWidth(1);
      layout.setConstraints(jitCard.getPanel(), cb.build());
      // Worked insets from the changes below: admCard gets 10 on the left and right, scrumCard
      // gets 0, pmbokCard gets a top of 10, and the tip card gets a top of 10 and a right of 10.
      cb.insets.setRight(10);
      cb.insets.setLeft(10);
      layout.setConstraints(admCard.getPanel(), cb.build());
      cb.insets.setLeft(0);
      cb.insets.setRight(0);
      cb.newRow();
      layout.setConstraints(scrumCard.getPanel(), cb.build());
      cb.setGridWidth(1);
      cb.insets.setTop(10);
      layout.setConstraints(pmbokCard.getPanel(), cb.build());
      cb.insets.setRight(10);
      cb.newRow();
      layout.setConstraints(tipCard.getView(), cb.build());
      // Components are added after their constraints are stored; GridBagLayout uses the stored
      // constraints for each component as it is added.
      panel.add(head);
      panel.add(jitCard.getPanel());
      panel.add(admCard.getPanel());
      panel.add(scrumCard.getPanel());
      panel.add(pmbokCard.getPanel());
      panel.add(tipCard.getView());
      // The padding keeps the cards off the left, bottom and right edges, but not the top, where
      // the heading's own 20-unit top inset gives the space.
      panel.setBorder(BorderFactory2.padding(0, 15, 15, 15));
      return panel;
   }

   /**
    * The project-management card is a FeatureProjectCard that also gets this page; its button runs
    * ProcessCreateListener.
    */
   private ProjectCard createProcessCard(LayoutGroup layoutGroup) {
      return new FeatureProjectCard(this, ProjectCard.projectManagementCard(), Messages.get("Create"), new ProcessCreateListener(this), layoutGroup);
   }

   /**
    * Puts the checkout and sample cards side by side with a 50-unit gap; their sizes and the outer
    * card style are set by the caller.
    */
   private JPanel createActionPanel(ProjectCard checkoutCard, ProjectCard sampleCard) {
      JPanel panel = new JPanel();
      panel.setBorder(UiScale.getInstance().emptyBorder(15, 15, 10, 20));
      GridBagLayout layout = new GridBagLayout();
      panel.setLayout(layout);
      GridBagConstraints c = new GridBagConstraints();
      layout.setConstraints(checkoutCard.getPanel(), c);
      c.insets.left = UiScale.getInstance().scale(50);
      layout.setConstraints(sampleCard.getPanel(), c);
      panel.add(checkoutCard.getPanel());
      panel.add(sampleCard.getPanel());
      return panel;
   }

   /**
    * Stacks the guide card above the methodology and management cards; a 60-unit vertical strut is
    * placed between them.
    */
   private JPanel createDiagramPanel(WelcomeCard guideCard, ProjectCard methodologyCard, ProjectCard managementCard) {
      JPanel panel = new JPanel();
      Component strutAction = Box.createVerticalStrut(UiScale.getInstance().scale(60));
      GridBagLayout layout = new GridBagLayout();
      panel.setLayout(layout);
      ConstraintsBuilder c = new ConstraintsBuilder();
      c.setAnchor(GridBagConstraints.NORTH);
      c.setFill(GridBagConstraints.VERTICAL);
      c.center();
      c.setWeightY(1.0D);
      c.insets.setTop(20);
      // weightY 1 on the guide card alone gives it all spare height; every later build resets this
      // to 0.
      layout.setConstraints(guideCard.getView(), c.build());
      c.insets.setTop(0);
      c.setWeightY(0.0D);
      c.newRow();
      c.setFill(GridBagConstraints.BOTH);
      c.insets.setRight(30);
      // The strut and the methodology card are built from the same state, both with a right inset
      // of 30; the management card adds a top of 10.
      layout.setConstraints(strutAction, c.build());
      layout.setConstraints(methodologyCard.getPanel(), c.build());
      c.insets.setTop(10);
      layout.setConstraints(managementCard.getPanel(), c.build());
      panel.add(guideCard.getView());
      panel.add(strutAction);
      panel.add(methodologyCard.getPanel());
      panel.add(managementCard.getPanel());
      panel.setBorder(BorderFactory2.padding(0, 15, 15, 15));
      return panel;
   }

   /**
    * The button reads "Open" when the project already has the process found by getElsatraProcess,
    * and "Create" otherwise.
    */
   private void updateCardText(ProjectCard card) {
      // The lookup is passed false as its third argument, alongside the card's panel and the
      // project.
      if (ArchiveSupport.getElsatraProcess(card.getPanel(), this.context, false) == null) {
         card.setButtonText(Messages.get("Create"));
      } else {
         card.setButtonText(Messages.get("Open"));
      }

   }

   /**
    * Same two labels as updateCardText, but the test is containsProcessType on the project with
    * type 1.
    */
   private void refreshCardText(ProjectCard card) {
      if (!this.isProjectOpen(1)) {
         card.setButtonText(Messages.get("Create"));
      } else {
         card.setButtonText(Messages.get("Open"));
      }

   }

   /**
    * The argument goes straight to ArchiveSupport.containsProcessType with the page's project.
    */
   private boolean isProjectOpen(int type) {
      return ArchiveSupport.containsProcessType(this.context, type);
   }

   /**
    * Replaces the edition page with four large diagram cards and shows the header button, with a
    * 35-unit design icon next to the title.
    */
   final void showDesignPage() {
      this.titleLabel.setText(Messages.get("Design"));
      this.titleLabel.setIcon(SvgIconUtils.resizeScaled(new DesignArt(), 35, 35));
      this.actionButton.setVisible(true);
      this.contentPanel.removeAll();
      CardStyle style = CardStyle.TopBottomBig;
      LayoutGroup styleGroup = new LayoutGroup();
      ProjectCard bpmnCard = new ProjectCard(ProjectCard.bpmnCard(style, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "BusinessProcessDiagram"), styleGroup);
      ProjectCard umlCard = new ProjectCard(ProjectCard.umlCard(style, this.detectEdition()), Messages.get("Create"), new UmlCreateListener(this), styleGroup);
      ProjectCard erdCard = new ProjectCard(ProjectCard.erdCard(style, this.detectEdition()), Messages.get("Create"), new DiagramCreateListener(this, "ERDiagram"), styleGroup);
      // The storyboard card uses DefaultCreateListener, which takes no diagram type string, unlike
      // the BPMN and ERD cards.
      ProjectCard wireframeCard = new ProjectCard(ProjectCard.storyboardCard(style), Messages.get("Create"), new DefaultCreateListener(this), styleGroup);
      ProjectCard[] cards = new ProjectCard[]{bpmnCard, umlCard, erdCard, wireframeCard};
      GridBagConstraints c = new GridBagConstraints();
      c.insets.top = UiScale.getInstance().scale(40);
      c.weighty = 1.0D;
      c.anchor = GridBagConstraints.NORTH;

      // Same single-row placement as the community page: left insets 0, 70, 70 and 70, each card
      // top-anchored with a 40-unit top gap.
      for (ProjectCard card : cards) {
         this.contentPanel.add(card.getPanel(), c);
         c.insets.left = UiScale.getInstance().scale(70);
      }

      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * Shows the sample projects as cards with Open buttons; each SampleOpenListener carries the
    * SampleProject value of its card.
    */
   final void showSamplePage() {
      this.titleLabel.setText(Messages.get("Sample Projects"));
      this.titleLabel.setIcon(SvgIconUtils.resizeScaled(new SampleArt(), 35, 35));
      this.actionButton.setVisible(true);
      this.contentPanel.removeAll();
      LayoutGroup sampleGroup = new LayoutGroup();
      Collection<ProjectCard> cards = new ArrayList<>();
      // Both lists start with the online-learning sample. The first edition case adds the
      // ticket-system sample as the second card, and every other edition adds the general sample
      // project.
      switch(this.detectEdition()) {
         case ArchiMetric:
            cards.add(new ProjectCard(ProjectCard.onlineLearningCard(), Messages.get("Open"), new SampleOpenListener(this, SampleProject.OnlineLearning), sampleGroup));
            cards.add(new ProjectCard(ProjectCard.ticketSystemCard(), Messages.get("Open"), new SampleOpenListener(this, SampleProject.TicketSystem), sampleGroup));
            break;
         default:
            cards.add(new ProjectCard(ProjectCard.onlineLearningCard(), Messages.get("Open"), new SampleOpenListener(this, SampleProject.OnlineLearning), sampleGroup));
            cards.add(new ProjectCard(ProjectCard.vpSampleProjectCard(), Messages.get("Open"), new SampleOpenListener(this, SampleProject.VPSampleProject), sampleGroup));
      }

      ConstraintsBuilder c = new ConstraintsBuilder();
      c.insets.setTop(40);
      c.setWeightY(1.0D);
      c.setAnchor(GridBagConstraints.NORTH);

      for (ProjectCard card : cards) {
         // Each build gives the layout a fresh constraints object, so the first card keeps a left
         // inset of 0.
         this.contentPanel.add(card.getPanel(), c.build());
         // From the second card onward, each card build gets a 70-unit left inset.
         c.insets.setLeft(70);
      }

      this.contentPanel.revalidate();
      this.contentPanel.repaint();
   }

   /**
    * If a CardBorder is already present, either directly or as the outside of a CompoundBorder, it
    * is left alone. Otherwise the current border is wrapped inside a new CardBorder, which keeps
    * any padding. This means toggling between card and hover styles never nests card borders.
    * The cursor is the default arrow.
    */
   static void applyCardStyle(JComponent component) {
      // The background colour is painted only when the component is opaque, so this must be set
      // for the white to show.
      component.setOpaque(true);
      component.setBackground(Color.white);
      Border originBorder = component.getBorder();
      if (originBorder == null) {
         component.setBorder(new CardBorder());
      } else if (!(originBorder instanceof CardBorder) && (!(originBorder instanceof CompoundBorder) || !(((CompoundBorder)originBorder).getOutsideBorder() instanceof CardBorder))) {
         // Example: a panel with an EmptyBorder becomes CompoundBorder(CardBorder, EmptyBorder); a
         // second call sees CardBorder as the outside border and leaves it unchanged.
         component.setBorder(BorderFactory.createCompoundBorder(new CardBorder(), originBorder));
      }

      component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }

   /**
    * This is the same border rule as applyCardStyle, with a light-blue background and the
    * hand cursor, to show that the card is clickable.
    */
   static void applyHoverStyle(JComponent component) {
      // Without opaque, the light-blue hover colour would not be painted.
      component.setOpaque(true);
      component.setBackground(Color.decode("#ade1ff"));
      Border originBorder = component.getBorder();
      if (originBorder == null) {
         component.setBorder(new CardBorder());
      } else if (!(originBorder instanceof CardBorder) && (!(originBorder instanceof CompoundBorder) || !(((CompoundBorder)originBorder).getOutsideBorder() instanceof CardBorder))) {
         component.setBorder(BorderFactory.createCompoundBorder(new CardBorder(), originBorder));
      }

      component.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
   }

   // maps the product type codes to the page variant to show
   private static Edition detectEdition() {
      // Traced: productType 5 or 7 gives the modeler edition, 2 gives community, 1 gives viewer,
      // and any other code, 0 or 3 for example, gives the full edition. The isArchiMetric check
      // comes before all of these codes.
      if (ProductInfo.isArchiMetric()) {
         return Edition.ArchiMetric;
      } else if (ProductInfo.productType != 5 && ProductInfo.productType != 7) {
         if (ProductInfo.productType == 2) {
            return Edition.VisualParadigmCommunity;
         } else {
            return ProductInfo.productType == 1 ? Edition.VisualParadigmViewer : Edition.VisualParadigm;
         }
      } else {
         return Edition.VisualParadigmModeler;
      }
   }

   final void createNew() {
      // A null StorageItem is passed to the service's newProject.
      RevisionServiceLocator.getInstance().getService().newProject((StorageItem) null);
   }

   final void closeCurrent() {
      // false is passed through to the service's close.
      RevisionServiceLocator.getInstance().getService().close(false);
   }

   final void openPanel() {
      // The root panel is passed as the component argument of the service's open.
      RevisionServiceLocator.getInstance().getService().open(this.rootPanel);
   }

   /**
    * The Login button of the checkout card: asks which project of the team server to work on and
    * links the open project to it.
    */
   final void handlePrimaryAction() {
      RevisionServiceLocator.getInstance().getService().checkout(this.rootPanel);
   }

   /**
    * The Learn more button of the sample-projects card: shows the sample page.
    */
   final void handleSecondAction() {
      // Replaces the current cards in place; the header button becomes visible again.
      this.showSamplePage();
   }

   void showView(MenuCommand command) {
      // Forwards the menu command to the revision service unchanged.
      RevisionServiceLocator.getInstance().getService().show(command);
   }

   private void openDiagram(String fileName) {
      // When findDiagram returns null, or there is no container, setDiagramTab does nothing.
      this.setDiagramTab(this.getDiagramContainer(), this.context.getDiagramSet().findDiagram(fileName));
   }

   void refreshProjectView() {
      // The project-management process is deleted first; the project is then registered with the
      // shared TabState.
      ArchiveSupport.deleteProjectManagementProcess(this.getRootComponent(), this.context);
      TabState.getInstance().register(this.context);
   }

   final void showUmlDiagrams() {
      // Opens diagrams of the single type "UML Diagrams" through the revision service.
      this.openDiagramFor("UML Diagrams");
   }

   private void openDiagramFor(String type) {
      DiagramPane container = this.getDiagramContainer();
      // The container is looked up before the service call; the tab switches only if both the
      // container and the returned diagram are non-null.
      Diagram diagram = RevisionServiceLocator.getInstance().getService().show(this.buildQuery(type));
      this.setDiagramTab(container, diagram);
   }

   private void setDiagramTab(DiagramPane maybeContainer, Diagram diagram) {
      // Only null is checked, so any non-null diagram switches the tab to "Diagram" without
      // selecting that particular diagram.
      if (diagram != null && maybeContainer != null) {
         maybeContainer.selectTab("Diagram");
      }

   }

   private Query buildQuery(String type) {
      // Example: "UML Diagrams" becomes a query with the one-element types array ["UML Diagrams"].
      return this.createQueryBuilder().withTypes(new String[]{type}).build();
   }

   private QueryBuilder createQueryBuilder() {
      // A new builder for each query, using the root panel and the project's diagram set.
      return new QueryBuilder(this.rootPanel, this.context.getDiagramSet());
   }

   final void openModeling() {
      // The tab is switched first, then the service shows the modeling view; off the desktop, or
      // with no DiagramPane root, only the service call takes effect.
      this.selectTab("Modeling");
      RevisionServiceLocator.getInstance().getService().showModeling();
   }

   private void selectTab(String tabName) {
      DiagramPane container = this.getDiagramContainer();
      if (container != null) {
         container.selectTab(tabName);
      }

   }

   private DiagramPane getDiagramContainer() {
      DiagramPane diagramComponent = null;
      // Returns null unless the platform is the desktop and the view's root is a DiagramPane;
      // callers check for null.
      if (Platform.isDesktop()) {
         Component component = this.getRootComponent();
         if (component instanceof DiagramPane) {
            diagramComponent = (DiagramPane)component;
         }
      }

      return diagramComponent;
   }

   private Component getRootComponent() {
      // SwingUtilities.getRoot returns the window holding the view, or null before the view is in
      // a window.
      return SwingUtilities.getRoot(this.getView());
   }

   private void openShopPage() {
      // Opens the shop page, passing the root panel to UrlOpener.
      UrlOpener.open("https://www.vendor.example/shop/product.jsp", this.rootPanel);
   }

   void openSample(String fileName) {
      // The path is relative, so java.io.File resolves it against the process's working directory.
      File sampleFile = sampleFile(fileName);
      if (sampleFile.exists()) {
         RevisionServiceLocator.getInstance().getService().open(sampleFile.getPath());
      } else {
         // A missing file gets an error dialog instead of a call to the service.
         this.showMissingFileError(sampleFile);
      }

   }

   private void showMissingFileError(File sampleFile) {
      Translator translator = Translator.getInstance();
      // The message and title go through the Translator, and the file's path fills the {0} slot.
      Dialogs.showMessage(this.rootPanel, translator.translate("File {0} does not exist", getCanonicalOrAbsolutePath(sampleFile)), translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
   }

   private static String getCanonicalOrAbsolutePath(File sampleFile) {
      String path;
      try {
         // getCanonicalPath resolves the ".." in the sample path but can throw IOException;
         // getAbsolutePath cannot fail and keeps the ".." as it is.
         path = sampleFile.getCanonicalPath();
      } catch (IOException e) {
         path = sampleFile.getAbsolutePath();
      }

      return path;
   }

   public static File sampleFile(String fileName) {
      // Example: "X.vpp" gives the relative path "../samples/X.vpp"; a null name is appended as
      // the text "null".
      StringBuilder sb = new StringBuilder();
      sb.append("../samples/");
      sb.append(fileName);
      return new File(sb.toString());
   }

   public void setContent(JComponent component) {
      // Off the event thread, the work is posted as a SetContentTask with the same page and
      // component, and nothing changes now.
      if (!SwingUtilities.isEventDispatchThread()) {
         SwingUtilities.invokeLater(new SetContentTask(this, component));
      } else if (component != this.currentComponent) {
         this.currentComponent = component;
         // removeAll also drops the header and scroll pane, which is why a null component must
         // re-add them through layoutRootPanel.
         this.rootPanel.removeAll();
         if (this.currentComponent != null) {
            this.rootPanel.add(BorderLayout.CENTER, this.currentComponent);
         } else {
            this.layoutRootPanel();
         }

         this.rootPanel.revalidate();
         this.rootPanel.repaint();
      }

   }

   public JComponent getContent() {
      // Null while the page's own header and cards are showing.
      return this.currentComponent;
   }

   // static bridges to private members of this page
   static void access$500(WelcomePage page, ProjectCard card) {
      // Forwards the card unchanged to the private updateCardText of the given page.
      page.updateCardText(card);
   }

   static void access$600(WelcomePage page, ProjectCard card) {
      // Forwards the card unchanged to the private refreshCardText of the given page.
      page.refreshCardText(card);
   }

   static void access$1600(WelcomePage page, String fileName) {
      // Forwards the file name unchanged to the private openDiagram of the given page.
      page.openDiagram(fileName);
   }
}
