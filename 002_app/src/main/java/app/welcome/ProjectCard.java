/*
 * Builds the cards shown on a welcome page. Static factories produce CardData with translated
 * titles, a description, and an icon loaded by path or resized through SvgIconUtils. The
 * constructor turns that data into a Swing panel with one button. In the stacked styles, icon,
 * titles and description go into an inner panel run by AlignedCardLayout, so cards sharing a
 * LayoutGroup line up. The side-by-side style uses a plain GridBagLayout with the icon on the
 * left.
 */
package app.welcome;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.icon2.BannerIcon;
import app.icon2.CheckoutArt;
import app.icon2.JitArt;
import app.icon2.LogoIcon;
import app.icon2.PmTemplateLogoIcon;
import app.icon2.ProjectMgmtArt;
import app.icon2.SampleArt;
import app.icon2.ElsatraArt;
import app.icon.SvgIconUtils;
import app.i18n.Messages;
import app.product.ProductInfo;
import app.icons.IconLoader;
import app.layout.ConstraintsBuilder;
import app.swing.HtmlTextArea;
import app.util.UiScale;

public class ProjectCard {
	/**
	 * The outer CardPanel returned by getPanel; it holds either the inner content panel and the
	 * button, or the icon, titles, description and button directly.
	 */
	private final JPanel panel;
	/**
	 * Kept so setButtonText can relabel the button after construction.
	 */
	private final JButton button;

	/**
	 * Side-by-side card with vector art resized through the scaling helper and a single translated
	 * title.
	 */
	public static CardData checkoutCard(Edition editionType)
	{
		CardStyle style = CardStyle.LeftRight;
		
		Icon icon = SvgIconUtils.resizeScaled(new CheckoutArt(), 85, 85);
		String[] titles = new String[] {
				Messages.translate("Checkout Project")
		};
		String description = Messages.translate("Checkout your project from VPository.com and start working collaboratively with your team.");
		
		return new CardData(style, icon, titles, description);
	}
	
	/**
	 * Side-by-side card whose description gets the product name for its {0} placeholder.
	 */
	public static CardData sampleProjectsCard(Edition editionType)
	{
		CardStyle style = CardStyle.LeftRight;
		
		Icon icon = SvgIconUtils.resizeScaled(new SampleArt(), 85, 85);
		
		String[] titles = new String[] {
				Messages.translate("Sample Projects")
		};

		String description = Messages.translate("Sample projects are provided to showcase the usage of {0} in visual modeling and requirements capturing.",
				new String[] { ProductInfo.getProductName() });

		return new CardData(style, icon, titles, description);
	}
	
	/**
	 * The style comes from the caller; one edition gets its own description and all others share
	 * the default text.
	 */
	public static CardData bpmnCard(CardStyle style, Edition editionType)
	{
		Icon icon = IconLoader.load("icons/startpage/bpmn-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("Business Process"),
				Messages.translate("(BPMN)")
		};
		
		String description;
		switch (editionType) {
		case VisualParadigmModeler:
			description = Messages.translate("BPMN provides the notations you need in expressing workflow design.");
			break;
		default:
			description = Messages.translate("Visualize business workflow using business process diagram (BPD).");
			break;
		}
		
		return new CardData(style, icon, titles, description);
	}

	/**
	 * Three cases: one edition gets a two-line title with its own description, another a single
	 * "Class Diagram" title, and the default gets two lines with a general description.
	 */
	public static CardData umlCard(CardStyle style, Edition editionType)
	{
		Icon icon = IconLoader.load("icons/startpage/uml-diagram.png");
		
		String[] titles;
		String description;
		
		switch (editionType) {
		case VisualParadigmModeler:
			titles = new String[] {
					Messages.translate("Information System"),
					Messages.translate("(UML)")
			};
			
			description = Messages.translate("Model the functional, structural and behavioral aspects of your software system.");
			break;
		case VisualParadigmCommunity:
			titles = new String[] {
					Messages.translate("Class Diagram")
			};
			
			description = Messages.translate("Model the physical structure of software system with UML class diagram.");
			
			break;
		default:
			titles = new String[] {
					Messages.translate("Information System"),
					Messages.translate("(UML)")
			};
			
			description = Messages.translate("Design different aspects of IT systems with different UML diagrams.");
			break;
		}
		
		return new CardData(style, icon, titles, description);
	}
	
	/**
	 * The style comes from the caller, and the text does not vary by edition.
	 */
	public static CardData sequenceCard(CardStyle style)
	{
		Icon icon = IconLoader.load("icons/startpage/sequence-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("Sequence Diagram")
		};
		
		String description = Messages.translate("Visualize the interactions between (and among) users and systems with UML sequence diagram.");
		
		return new CardData(style, icon, titles, description);
	}

	/**
	 * Like sequenceCard, a single title and a fixed description in the caller's style.
	 */
	public static CardData activityCard(CardStyle style)
	{
		Icon icon = IconLoader.load("icons/startpage/activity-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("Activity Diagram")
		};
		
		String description = Messages.translate("Visualize the system logic with UML activity diagram.");
		
		return new CardData(style, icon, titles, description);
	}
	
	/**
	 * One edition gets a one-word title and the others a two-line title; two of the three cases
	 * share the same description.
	 */
	public static CardData erdCard(CardStyle style, Edition editionType)
	{
		Icon icon = IconLoader.load("icons/startpage/erd-diagram.png");
		
		String[] titles;
		String description;
		
		switch (editionType) {
		case VisualParadigmCommunity:
			titles = new String[] {
					Messages.translate("ERD")
			};
			
			description = Messages.translate("Design database with Entity Relationship Diagram (ERD).");
			
			break;
		
		case VisualParadigmModeler:
			titles = new String[] {
					Messages.translate("Database"),
					Messages.translate("(ERD)")	
			};
			
			description = Messages.translate("Model conceptual, logical and physical database design with ERD.");
			break;
			
		default:
			titles = new String[] {
					Messages.translate("Database"),
					Messages.translate("(ERD)")
			};
			
			description = Messages.translate("Design database with Entity Relationship Diagram (ERD).");
			break;
		}
		
		return new CardData(style, icon, titles, description);
	}
	
	/**
	 * Two title lines, each becoming its own label, so AlignedCardLayout sums both heights.
	 */
	public static CardData storyboardCard(CardStyle style)
	{
		Icon icon = IconLoader.load("icons/startpage/storyboard-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("User Experience"),
				Messages.translate("(Storyboard)")
		};
		
		String description = Messages.translate("Visualize user experience with storyboard and wireframes.");
		
		return new CardData(style, icon, titles, description);
	}

	/**
	 * The free-size stacked cards from here on pass an empty description, so only icon and title
	 * carry content; with width 0 in the constructor they get no fixed size.
	 */
	public static CardData elsatraAdmCard()
	{
		CardStyle style = CardStyle.TopBottomFree;
		
		Icon icon = SvgIconUtils.resizeScaled(new ElsatraArt(), 100, 120);
		
		String[] titles = new String[] {
				Messages.translate("ELSATRA ADM")
		};
		
		String description = "";
		
		return new CardData(style, icon, titles, description);
	}

	public static CardData jitProcessCard()
	{
		CardStyle style = CardStyle.TopBottomFree;

		Icon icon = SvgIconUtils.resizeScaled(new JitArt(), 120, 75);
		
		String[] titles = new String[] {
				Messages.translate("JIT Process")
		};
		
		String description = "";
		
		return new CardData(style, icon, titles, description);
	}

	public static CardData pmTemplateCard()
	{
		CardStyle style = CardStyle.TopBottomFree;

		Icon icon = SvgIconUtils.resizeScaled(new PmTemplateLogoIcon(), 120, 75);
		
		String[] titles = new String[] {
				Messages.translate("PM Template")
		};
		
		String description = "";
		
		return new CardData(style, icon, titles, description);
	}
	
	public static CardData elsatraAdmTemplateCard()
	{
		CardStyle style = CardStyle.TopBottomFree;

		Icon icon = SvgIconUtils.resizeScaled(new LogoIcon(), 120, 75);
		
		String[] titles = new String[] {
				Messages.translate("ELSATRA ADM")		
		};
		
		String description = "";
		
		return new CardData(style, icon, titles, description);
	}

	public static CardData pmbokTemplateCard()
	{
		CardStyle style = CardStyle.TopBottomFree;

		Icon icon = SvgIconUtils.resizeScaled(new BannerIcon(), 120, 75);
		
		String[] titles = new String[] {
				Messages.translate("PMBOK Template")		
		};
		
		String description = "";
		
		return new CardData(style, icon, titles, description);
	}
	
	public static CardData projectManagementCard()
	{
		CardStyle style = CardStyle.TopBottomFree;

		Icon icon = SvgIconUtils.resizeScaled(new ProjectMgmtArt(), 200, 120);
		
		String[] titles = new String[] {
				Messages.translate("Project Management")
		};
		
		String description = "";

		return new CardData(style, icon, titles, description);
	}

	/**
	 * The big stacked cards from here on load an icon by path and use the 325 size with wider
	 * padding.
	 */
	public static CardData onlineLearningCard()
	{
		CardStyle style = CardStyle.TopBottomBig;
		
		Icon icon = IconLoader.load("icons/startpage/online-learning-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("Online Learning")
		};
		
		String description= Messages.translate("Demonstrate the use of UeXceler in capturing the requirements of an online learning platform.");
		
		return new CardData(style, icon, titles, description);
	}
	
	public static CardData vpSampleProjectCard()
	{
		CardStyle style = CardStyle.TopBottomBig;
		
		Icon icon = IconLoader.load("icons/startpage/vp-sample-project-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("VP Sample Project")
		};
		
		String description= Messages.translate("Collection of various UML diagrams, BPDs and DFDs.");
		
		return new CardData(style, icon, titles, description);
	}
	
	public static CardData ticketSystemCard()
	{
		CardStyle style = CardStyle.TopBottomBig;
		
		Icon icon = IconLoader.load("icons/startpage/ticket-system-diagram.png");
		
		String[] titles = new String[] {
				Messages.translate("Ticket System")
		};
		
		String description= Messages.translate("With AlvoTor diagram, ERD and class diagram of a ticket system.");
		
		return new CardData(style, icon, titles, description);
	}

	/**
	 * Builds the components once and wires them into one of two layouts chosen by cardData.style.
	 * The action text becomes the button label and actionListener the one listener added to it.
	 * layoutGroup is used only by the stacked styles, whose AlignedCardLayout registers itself
	 * there.
	 */
	public ProjectCard(CardData cardData, String action, ActionListener actionListener,
			LayoutGroup layoutGroup)
	{
		// Four spacers separate icon, titles and description. AlignedCardLayout resizes them so the
		// blocks line up across cards in the same group.
		Component topGlue = Box.createGlue();
		Component glue1 = Box.createGlue();
		Component glue2 = Box.createGlue();
		Component glue3 = Box.createGlue();
		
		JLabel label = new JLabel(cardData.icon);
		Collection<JLabel> labels = new ArrayList<>();
		
		// Each entry of titles becomes a separate bold label, so multi-line titles are stacked
		// labels rather than one label.
		for (String title : cardData.titles) {
			// Wrapping the text in HTML centres each line within the label.
			JLabel titleLabel = new JLabel("<html><center>" + title + "</center></html>");
			// The size of 16 goes through UiScale, so it follows the display scale.
			titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, UiScale.getInstance().scale(16f)));
			titleLabel.setForeground(Color.decode("#676767"));
			
			labels.add(titleLabel);
			
			// Only the stacked styles centre the label itself; the side-by-side style keeps
			// JLabel's default leading alignment.
			switch (cardData.style) {
			case TopBottomSmall:
			case TopBottomBig:
			case TopBottomFree:
				titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
				break;
			default:
			}
		}
		
		Component descriptionLabel;
		// Stacked styles use a centred HTML label and the side-by-side style uses an HtmlTextArea;
		// each gets its own colour and the same scaled size of 12.
		switch (cardData.style) {
		case TopBottomSmall:
		case TopBottomBig:
		case TopBottomFree:
			descriptionLabel = new JLabel("<html><center>" + cardData.description + "</center></html>");
			descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(UiScale.getInstance().scale(12f)));
			descriptionLabel.setForeground(Color.decode("#c8c8c8"));
			break;
		default:
			descriptionLabel = HtmlTextArea.create(cardData.description);
			descriptionLabel.setFont(descriptionLabel.getFont().deriveFont(UiScale.getInstance().scale(12f)));
			descriptionLabel.setForeground(Color.decode("#6e6e6e"));
			break;
		}

		JButton button = new JButton(action);
		button.addActionListener(actionListener);
		
		JPanel panel = new CardPanel(this);
		panel.setOpaque(false);
		
		Object glue4 = null;
		
		switch (cardData.style) {
		case TopBottomSmall:
		case TopBottomBig:
		case TopBottomFree:
			int width;
			int internalPadding;
			int topPadding;
			// Sizes per stacked style. Example: TopBottomBig gives 325, a padding of 45 above the
			// description and 30 above the button; TopBottomFree gives 0, which later skips the
			// fixed size.
			switch (cardData.style) {
			case TopBottomSmall:
				width = 276;
				internalPadding = 20;
				topPadding = 10;
				break;
			case TopBottomBig:
				width = 325;
				internalPadding = 45;
				topPadding = 30;
				break;
			default:
				width = 0;
				internalPadding = 20;
				topPadding = 10;
				break;
			}
			
			JPanel contentPanel = new JPanel();
			contentPanel.setOpaque(false);
			
			// A zero width means neither applyCardStyle nor a fixed size, so free cards take their
			// content's size.
			if (width != 0) {
				WelcomePage.applyCardStyle(contentPanel);
				// The same scaled Dimension becomes both preferred and minimum size, so
				// GridBagLayout keeps the inner panel at that size.
				Dimension size = UiScale.getInstance().scale(new Dimension(206, width));
				contentPanel.setPreferredSize(size);
				contentPanel.setMinimumSize(size);
			}
			
			// Arguments go by position. The layout's topGlue slot receives the icon label, and its
			// glue1 to glue4 slots receive topGlue, glue1, glue2 and glue3. These same objects
			// must also be added to contentPanel below, since AlignedCardLayout resizes them by
			// reference.
			GridBagLayout layoutManager = new AlignedCardLayout(contentPanel, layoutGroup,
					label, topGlue, glue1, labels, glue2, descriptionLabel, glue3);
			contentPanel.setLayout(layoutManager);
			
			// The builder is changed between build calls, so the order below decides which
			// settings each component gets; settings stay until they are reset.
			ConstraintsBuilder b = new ConstraintsBuilder();
			
			b.setAnchor(GridBagConstraints.NORTH);
			b.endRow();
			b.setWeight(1.0);
			
			// The four spacers get identical constraints, built before any insets are set.
			layoutManager.setConstraints(topGlue, b.build());
			layoutManager.setConstraints(glue1, b.build());
			layoutManager.setConstraints(glue2, b.build());
			layoutManager.setConstraints(glue3, b.build());
			
			// These insets stay in the builder, so they are cleared again before the titles are
			// built.
			b.insets.top(11);
			b.insets.bottom(10);
			
			layoutManager.setConstraints(label, b.build());
			
			b.insets.top(0);
			b.insets.left(0);
			b.insets.right(0);
			b.insets.bottom(0);
			// Titles fill the row horizontally so their centred text centres within the card
			// width.
			b.setFill(GridBagConstraints.HORIZONTAL);
			
			for (JLabel titleLabel : labels) {
				layoutManager.setConstraints(titleLabel, b.build());
			}
			
			b.insets.left(10);
			b.insets.right(10);
			// Bottom stays 0 from the reset above; internalPadding separates titles from
			// description, for example 45 for TopBottomBig.
			b.insets.top(internalPadding);
			
			layoutManager.setConstraints(descriptionLabel, b.build());
			
			GridBagLayout panelLayout = new GridBagLayout();
			panel.setLayout(panelLayout);
			
			// Both cells use REMAINDER, so the content panel sits above the button, each stretched
			// across the panel width.
			GridBagConstraints panelConstraints = new GridBagConstraints();
			panelConstraints.anchor = GridBagConstraints.CENTER;
			panelConstraints.gridwidth = GridBagConstraints.REMAINDER;
			panelConstraints.weightx = 1;
			panelConstraints.fill = GridBagConstraints.HORIZONTAL;
			
			panelLayout.setConstraints(contentPanel, panelConstraints);
			
			// GridBagLayout.setConstraints stores a copy, so changing insets after registering
			// contentPanel affects only the button.
			panelConstraints.insets.top = UiScale.getInstance().scale(topPadding);
			panelConstraints.insets.left = 0;
			panelConstraints.insets.right = 0;
			
			panelLayout.setConstraints(button, panelConstraints);
			
			// Added top to bottom in the same sequence as the slots passed to AlignedCardLayout;
			// the spacers must be in this container for their resized heights to take effect.
			contentPanel.add(topGlue);
			contentPanel.add(label);
			contentPanel.add(glue1);
			for (JLabel titleLabel : labels) {
				contentPanel.add(titleLabel);
			}
			contentPanel.add(glue2);
			contentPanel.add(descriptionLabel);
			contentPanel.add(glue3);
			
			panel.add(contentPanel);
			panel.add(button);
			
			break;
		default:
			// Side-by-side layout: the icon spans two rows on the left, the titles end their rows,
			// and the description shares a row with the button, which ends it.
			GridBagLayout lm = new GridBagLayout();
			panel.setLayout(lm);
			
			GridBagConstraints c = new GridBagConstraints();
			
			c.anchor = GridBagConstraints.WEST;
			c.gridheight = 2;
			// A scaled gap of 10 to the right of the icon only; it is reset to 0 for the other
			// cells.
			c.insets.right = UiScale.getInstance().scale(10);
			
			lm.setConstraints(label, c);
			
			c.gridheight = 1;
			c.insets.right = 0;

			c.gridwidth = GridBagConstraints.REMAINDER;
			for (JLabel titleLabel : labels) {
				lm.setConstraints(titleLabel, c);
			}
			
			// The button keeps REMAINDER and adds a scaled left inset of 40, separating it from
			// the description.
			c.insets.left = UiScale.getInstance().scale(40);
			lm.setConstraints(button, c);
			
			c.insets.left = 0;
			// RELATIVE makes the description the next-to-last cell in its row, leaving the last
			// cell to the button, and weightx 1 gives it all spare width.
			c.gridwidth = GridBagConstraints.RELATIVE;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			lm.setConstraints(descriptionLabel, c);

			// Add order matters because positions are relative: icon, titles, description, then
			// button.
			panel.add(label);
			for (JLabel titleLabel : labels) {
				panel.add(titleLabel);
			}
			panel.add(descriptionLabel);
			panel.add(button);
			break;
		}
		
		this.panel = panel;
		this.button = button;
	}
	
	public JComponent getPanel() {
		return panel;
	}

	/**
	 * Changes only the label; the listener given at construction stays attached.
	 */
	public void setButtonText(String title) {
		button.setText(title);
	}

	/**
	 * Called when the card panel is added to a container.
	 * */
	public void onAdded() {
	}

}
