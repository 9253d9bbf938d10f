/*
 * Divider for split panes that keeps a zero-width empty border and draws nothing itself, so only
 * the pane's components are painted around it.
 */
package ch.e2e.swing;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPaneDivider extends BasicSplitPaneDivider {

    public EmptyBorder border;

    public SplitPaneDivider(BasicSplitPaneUI ui) {
        super(ui);
        setBackground(Color.RED);
        // Assigned before setBorder so that the override below has a border to reapply.
        border = new EmptyBorder(0, 0, 0, 0);
        setBorder(border);
    }

    // Always keeps the empty border, whatever is passed in
    public void setBorder(Border border) {
        super.setBorder(this.border);
    }

    public void setVisible(boolean b) {
        super.setVisible(b);
    }

    public void paint(Graphics g) {
    }
}
