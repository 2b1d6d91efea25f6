/*
 * The tests turn new wireframe diagrams into storyboard states, place those states as ProfileSlots
 * in a CardHost, and check the ItemCard each slot yields: its label, subtitle, action bar and
 * painted look. The binding test runs on the event thread through OnEdt, where a change to a bound
 * state invalidates its card at once. A second test starts the whole workbench and picks a
 * wireframe in its storyboard window. A third paints a card into an image and reads pixels from
 * its margin, frame and picture.
 */
package ui.cur;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.diagram.Catalog;
import app.project.Project;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileSlot;

/**
 * A row of storyboard state cards: each card is named by its place in the row and its state's
 * nickname, tells what wireframe the state shows, follows its state while bound, and glows while
 * highlighted.
 */
class ItemCardTest {

    /**
     * A state is the profile reached through a wireframe diagram's lock, so each call also creates
     * a diagram in the project named after the wireframe.
     */
    private static Profile state(Project project, String wireframe, String nickname) {
        Catalog catalog = (Catalog) project.getDiagramSet().createDiagram("WFWebDiagram", wireframe, false, false);
        Profile state = catalog.getLock(true).getProfile();
        state.setNickname(nickname);
        return state;
    }

    @Test
    void cardsShowTheirStatesInOrderAndFollowThemWhileBound() throws Exception {
        app.chooser.OnEdt.onEdt(() -> {
            showStates();
            return null;
        });
    }

    /** On the event thread, where a card lays itself out again at once. */
    private static void showStates() {
        Project project = new Project();
        Profile login = state(project, "Login", "Initial");
        Profile home = state(project, "Home", "Signed in");
        CardHost host = new CardHost(1);
        host.setSlots(new ProfileSlot[] { new ProfileSlot(login), new ProfileSlot(home) });
        javax.swing.JFrame frame = new javax.swing.JFrame();
        frame.add(host);
        frame.pack();

        // The component at index 1 is the card for the second slot, the Home state.
        ItemCard second = (ItemCard) host.getComponent(1);
        // The label is the card's 1-based place in the row, 2, followed by the nickname.
        assertEquals("2. Signed in", second.getLabel());
        assertEquals("2", second.getIndexLabel());
        // The subtitle is the wireframe's name with its diagram type in brackets.
        assertEquals("Home (WFWebDiagram)", second.getSubtitle());
        assertEquals(1, second.actionBar.panel.getComponentCount(), "Open is offered while bound");

        // Validating first leaves the card valid, so a later false from isValid can only come from
        // the nickname change.
        frame.validate();
        assertTrue(second.isValid());
        home.setNickname("Welcome");
        assertFalse(second.isValid(), "a change of the state lays the card out again");
        assertEquals("2. Welcome", second.getLabel());

        // A shorter slot list takes the second card out of the host and unbinds it, which empties
        // its action bar.
        host.setSlots(new ProfileSlot[] { new ProfileSlot(login) });
        assertEquals(0, second.actionBar.panel.getComponentCount(), "a card taken away is unbound");
        // The card is added back and validated so that, if it still followed Home, the rename
        // below would invalidate it.
        host.add(second);
        frame.validate();
        home.setNickname("Later");
        assertTrue(second.isValid(), "an unbound card no longer follows its state");
        frame.dispose();
    }

    @Test
    void theStoryboardWindowShowsTheStateOfItsWireframeAsACard() throws Exception {
        // Workbench.start runs on the event thread and returns the context that holds the project
        // and the main window.
        app.chooser.ProjectContext context = app.chooser.OnEdt.onEdt(() -> app.startup.Workbench.start(new String[0]));
        try {
            ItemCard card = app.chooser.OnEdt.onEdt(() -> {
                Catalog login = (Catalog) context.getProject().getDiagramSet().createDiagram("WFDesktopDiagram", "Login", false, false);
                login.getLock(true).getProfile().setNickname("Start");
                javax.swing.JMenuBar bar = context.getMainWindow().getJMenuBar();
                // Every menu's items are scanned for one named Storyboard..., and each match is
                // clicked; null menus and null items, such as separators, are skipped.
                for (int i = 0; i < bar.getMenuCount(); i++) {
                    for (int j = 0; bar.getMenu(i) != null && j < bar.getMenu(i).getItemCount(); j++) {
                        javax.swing.JMenuItem item = bar.getMenu(i).getItem(j);
                        if (item != null && "Storyboard...".equals(item.getName())) {
                            item.doClick();
                        }
                    }
                }
                // The storyboard's internal frame is found by its name; its content uses a
                // BorderLayout with the wireframe chooser in the centre and the cards in the
                // south.
                for (javax.swing.JInternalFrame frame : context.getMainWindow().getDesktop().getAllFrames()) {
                    if ("Storyboard".equals(frame.getName())) {
                        app.ixrerix.StoryboardPanel storyboard = (app.ixrerix.StoryboardPanel) frame.getContentPane();
                        java.awt.BorderLayout layout = (java.awt.BorderLayout) storyboard.getLayout();
                        // The chooser's first child is a scroll pane whose view is the wireframe
                        // list; selecting index 0 picks the first wireframe.
                        java.awt.Container chooser = (java.awt.Container) layout.getLayoutComponent(java.awt.BorderLayout.CENTER);
                        ((javax.swing.JList<?>) ((javax.swing.JScrollPane) chooser.getComponent(0)).getViewport().getView())
                                .setSelectedIndex(0);
                        CardHost cards = (CardHost) layout.getLayoutComponent(java.awt.BorderLayout.SOUTH);
                        // Any card count other than one returns null, and the assertion below
                        // reports it.
                        return cards.getComponentCount() == 1 ? (ItemCard) cards.getComponent(0) : null;
                    }
                }
                return null;
            });
            assertNotNull(card, "the picked wireframe's state is shown as a card");
            assertEquals("1. Start", card.getLabel());
            assertEquals("Login (WFDesktopDiagram)", card.getSubtitle());
        }
        finally {
            // The main window is disposed on the event thread even when the lookup failed.
            app.chooser.OnEdt.onEdt(() -> {
                context.getMainWindow().dispose();
                return null;
            });
        }
    }

    @Test
    void aHighlightedCardGlowsAroundItsFramedPicture() {
        Project project = new Project();
        CardHost host = new CardHost(1);
        host.setSlots(new ProfileSlot[] { new ProfileSlot(state(project, "Login", "Initial")) });
        ItemCard card = (ItemCard) host.getComponent(0);
        card.setSize(200, 300);
        // Laying out a 200 by 300 card directly, without a frame, sets the bounds that the pixel
        // checks below depend on.
        card.doLayout();

        int overlayHeight = card.overlay.getPreferredSize().height;
        // The picture starts 10 in from the left and the top and is 180 by 185, so an overlay 20
        // high would start at y 175.
        assertEquals(new java.awt.Rectangle(10, 10 + 185 - overlayHeight, 180, overlayHeight), card.overlay.getBounds(),
                "the overlay sits at the foot of the 180x185 picture");

        BufferedImage plain = paint(card);
        // An alpha of zero at x 4, in the left margin, means nothing was painted there.
        assertEquals(0, plain.getRGB(4, 100) >>> 24, "no glow while not highlighted");
        // x 11 lies one pixel inside the picture's left edge at 10 and must be black; x 100, near
        // the middle, must be white.
        assertEquals(Color.BLACK.getRGB(), plain.getRGB(11, 100), "the picture is framed in black");
        assertEquals(Color.WHITE.getRGB(), plain.getRGB(100, 100));

        card.setHighlighted(true);
        BufferedImage glowing = paint(card);
        int glow = glowing.getRGB(6, 100);
        // With the highlight on, the pixel at x 6 in the margin must be partly opaque and have
        // more blue, the low byte, than red, bits 16 to 23.
        assertTrue((glow >>> 24) > 0 && (glow & 0xFF) > ((glow >> 16) & 0xFF), "a blue halo in the margin");
    }

    private static BufferedImage paint(ItemCard card) {
        // A new ARGB image is fully transparent, so any pixel the card does not paint reads as
        // alpha 0.
        BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        card.paint(g);
        g.dispose();
        return image;
    }
}
