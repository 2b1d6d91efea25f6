package app.diagram.actions;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.history.UndoAction;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.edit.undo.EndpointPointerCommand;
import app.edit.undo.SwapEndpointsCommand;
import app.i18n.Translator;
import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;

/**
 * The context menu of a connector on a diagram's window (the right mouse button on its line):
 * Swap Shapes lets the two shapes it joins trade places (the connector keeps its course, so it now
 * runs from the other shape; shapes in one container shape trade their order there too), recorded
 * as an app.edit.undo.SwapEndpointsCommand; Reverse Direction makes it run from its target to its
 * source, recorded as an EndpointPointerCommand; Line... sets the colour, width and dashes of its
 * line, recorded as an app.undo.StrokeStyleAction; Label... its label's text, size, offset and fill,
 * recorded as an app.undo.LabelStyleAction; Arrow Head gives its end no head, an arrow or a
 * curved arrow, recorded as an app.undo.ElementSwapAction. Each is one edit of the history (Edit > Undo).
 */
public class ConnectorMenu extends MouseAdapter {

    private final Port connector;

    public ConnectorMenu(Port connector) {
        this.connector = connector;
    }

    public void install() {
        connector.addMouseListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        DiagramEditor editor = connector.getEditor();
        editor.clearSelection();
        editor.select(connector);
        createMenu().show(connector, e.getX(), e.getY());
    }

    JPopupMenu createMenu() {
        Translator translator = Translator.getInstance();
        JPopupMenu menu = new JPopupMenu();
        boolean editable = isEditable();
        JMenuItem swap = new JMenuItem(translator.translate("Swap Shapes"));
        swap.setEnabled(editable);
        swap.addActionListener(e -> swapShapes());
        menu.add(swap);
        JMenuItem reverse = new JMenuItem(translator.translate("Reverse Direction"));
        reverse.setEnabled(editable);
        reverse.addActionListener(e -> reverse());
        menu.add(reverse);
        JMenuItem line = new JMenuItem(translator.translate("Line..."));
        line.setEnabled(connector.getLink() != null && !connector.getEditor().isReadOnly() && !connector.isLocked());
        line.addActionListener(e -> chooseLine());
        menu.add(line);
        JMenuItem label = new JMenuItem(translator.translate("Label..."));
        label.setEnabled(line.isEnabled());
        label.addActionListener(e -> chooseLabel());
        menu.add(label);
        javax.swing.JMenu head = new javax.swing.JMenu(translator.translate("Arrow Head"));
        head.setEnabled(line.isEnabled());
        String[][] heads = {{"None", null}, {"Arrow", "SolidArrow2"}, {"Curved Arrow", "SolidArrowArc1"}};
        for (String[] choice : heads) {
            JMenuItem item = new JMenuItem(translator.translate(choice[0]));
            item.addActionListener(e -> chooseArrowHead(choice[1]));
            head.add(item);
        }
        menu.add(head);
        return menu;
    }

    /** Both ends are shapes, neither the connector nor they are locked, the diagram is not read only. */
    boolean isEditable() {
        SelectedShape first = connector.getFirstNode();
        SelectedShape second = connector.getSecondNode();
        return first != null && second != null && !connector.getEditor().isReadOnly() && !connector.isLocked()
                && !first.isLocked() && !second.isLocked();
    }

    /** The two shapes trade places and the connector runs from the second to the first. */
    void swapShapes() {
        if (!isEditable()) {
            return;
        }
        SelectedShape first = connector.getFirstNode();
        SelectedShape second = connector.getSecondNode();
        SwapEndpointsCommand command = new SwapEndpointsCommand(first, second);
        command.attach(connector);
        command.configure(0, 1, connector.getNodes());
        ChildElement track = first.getTrack();
        boolean onTrack = track != null && track == second.getTrack();
        command.setTargets(onTrack ? track : null, onTrack ? track.getTracks() : null);
        record("Swap Shapes", command, () -> {
            Point at = first.getLocation();
            first.beginUpdate();
            second.beginUpdate();
            try {
                first.setLocation(second.getLocation());
                second.setLocation(at);
            } finally {
                first.endUpdate();
                second.endUpdate();
            }
            connector.setNodes(new SelectedShape[] {second, first});
            if (onTrack) {
                ChildElement[] order = track.getTracks();
                int a = indexOf(order, first.getChildElement());
                int b = indexOf(order, second.getChildElement());
                order[a] = second.getChildElement();
                order[b] = first.getChildElement();
                track.setTracks(order);
            }
        });
    }

    /** The connector runs from its target to its source. */
    void reverse() {
        if (!isEditable()) {
            return;
        }
        SelectedShape[] nodes = connector.getNodes();
        record("Reverse Direction", new EndpointPointerCommand(connector),
                () -> connector.setNodes(new SelectedShape[] {nodes[1], nodes[0]}));
    }

    /** Asks for the connector's line (colour, width, dash style) and sets it as one edit (app.undo.StrokeStyleAction). */
    void chooseLine() {
        app.diagram.LineFormat format = connector.getLink().getLine();
        String title = Translator.getInstance().translate("Line");
        LineChoice chosen = LineChoice.ask(connector.getEditor(), title, format.getColor(), format.getWidth(), format.getDashStyle());
        if (chosen != null) {
            ConnectorLine line = new ConnectorLine(connector);
            app.diagram.LineFormat styled = new app.diagram.LineFormat();
            styled.setWidth(chosen.width);
            styled.setStyle(chosen.style);
            java.awt.BasicStroke stroke = styled.getStroke();
            record("Line", new app.undo.StrokeStyleAction(line), () -> line.apply(stroke, stroke.getMiterLimit(), chosen.color,
                    chosen.width, stroke.getLineJoin(), true));
            connector.repaint();
        }
    }

    /**
     * Asks for the connector's label (its text, font size, 0 for the connector's, offset above the
     * line and fill, none when unchecked) and sets it as one edit (app.undo.LabelStyleAction).
     */
    void chooseLabel() {
        Translator translator = Translator.getInstance();
        ConnectorLabel label = new ConnectorLabel(connector);
        javax.swing.JTextField text = new javax.swing.JTextField(label.getText() != null ? label.getText() : "", 16);
        javax.swing.JSpinner size = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(label.getSize(), 0, 72, 1));
        javax.swing.JSpinner offset = new javax.swing.JSpinner(new javax.swing.SpinnerNumberModel(label.getOffset(), -200, 200, 1));
        java.awt.Color[] fill = {label.getFillColor() != null ? label.getFillColor() : java.awt.Color.WHITE};
        javax.swing.JCheckBox filled = new javax.swing.JCheckBox(translator.translate("Fill"), label.getFillColor() != null);
        javax.swing.JButton fillColor = new javax.swing.JButton(translator.translate("Color..."));
        fillColor.addActionListener(e -> {
            java.awt.Color chosen = javax.swing.JColorChooser.showDialog(fillColor, translator.translate("Fill Color"), fill[0]);
            if (chosen != null) {
                fill[0] = chosen;
                filled.setSelected(true);
            }
        });
        javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        panel.add(text);
        panel.add(size);
        panel.add(offset);
        panel.add(filled);
        panel.add(fillColor);
        if (javax.swing.JOptionPane.showConfirmDialog(connector.getEditor(), panel, translator.translate("Label"),
                javax.swing.JOptionPane.OK_CANCEL_OPTION, javax.swing.JOptionPane.PLAIN_MESSAGE) != javax.swing.JOptionPane.OK_OPTION) {
            return;
        }
        String newText = text.getText().isEmpty() ? null : text.getText();
        int newSize = (Integer) size.getValue();
        int newOffset = (Integer) offset.getValue();
        java.awt.Color newFill = filled.isSelected() ? fill[0] : null;
        if (java.util.Objects.equals(newText, label.getText()) && newSize == label.getSize()
                && newOffset == label.getOffset() && java.util.Objects.equals(newFill, label.getFillColor())) {
            return;
        }
        record("Label", new app.undo.LabelStyleAction(label), () -> label.apply(newText, newOffset, newSize, newFill));
    }

    /** Gives the connector's end the named arrow head (none for null) as one edit (app.undo.ElementSwapAction). */
    void chooseArrowHead(String name) {
        app.style.LineStyleable now = connector.getLink().getLine().getStyle();
        if (name == null ? now == null : now != null && name.equals(now.getName())) {
            return;
        }
        ConnectorEnd end = new ConnectorEnd(connector);
        record("Arrow Head", new app.undo.ElementSwapAction(end),
                () -> end.setSavedValue(name == null ? null : app.arrow.ArrowStyles.getInstance().get(name)));
    }

    private static int indexOf(ChildElement[] order, ChildElement element) {
        for (int i = 0; i < order.length; i++) {
            if (order[i] == element) {
                return i;
            }
        }
        return -1;
    }

    /** Records the command, which keeps the state before the change, and makes the change, as one edit. */
    private static void record(String name, UndoAction command, Runnable change) {
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate(name)));
        try {
            ApplicationContext.getInstance().record(command);
            change.run();
        } finally {
            transaction.commit();
        }
    }
}
