package ch.e2e.swing;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * Der CellRenderer für InputList, welches das Icon auch bei Selection zeichnen lässt.
 */
public class InputListCellRenderer extends DefaultListCellRenderer {
    private Icon icon = null;

    /**
     * Setzt das Icon
     * @param icon Das neue Icon
     */
    public void setIcon(Icon icon) {
        super.setIcon(icon);
        this.icon = icon;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Icon icon = this.icon;
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        setIcon(icon);
        return this;
    }
}
