/*
 * Split pane look-and-feel delegate that installs the custom divider and hides it unless both
 * sides hold a component. Swing calls the static createUI factory, which binds the delegate to its
 * split pane before installUI runs. The main method is a stand-alone demo with two fixed-size
 * panels.
 */
package ch.e2e.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class SplitPaneUI extends BasicSplitPaneUI {

    private SplitPaneUI(JSplitPane sp) {
        splitPane = sp;
    }

    public BasicSplitPaneDivider createDefaultDivider() {
        return new SplitPaneDivider(this);
    }

    /**
     * The divider shown while dragging in non-continuous layout mode is the same custom type.
     */
    protected Component createDefaultNonContinuousLayoutDivider() {
        return new SplitPaneDivider(this);
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // Checked only once, at install time; components set afterwards do not change the
        // divider's visibility here.
        boolean visible = splitPane.getLeftComponent() != null && splitPane.getRightComponent() != null;
        divider.setVisible(visible);
    }

    public static ComponentUI createUI(JComponent x) {
        return new SplitPaneUI((JSplitPane) x);
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame("Test");
        JSplitPane splitPane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setBorder(new LineBorder(Color.BLUE, 5));
        JPanel comp1 = new JPanel() {
            public Dimension getPreferredSize() {
                return new Dimension(200, 200);
            }
        };
        comp1.setBackground(Color.RED);
        comp1.setOpaque(true);
        splitPane.setTopComponent(comp1);

        JPanel comp2 = new JPanel() {
            public Dimension getPreferredSize() {
                return new Dimension(200, 200);
            }
        };
        comp2.setBackground(Color.GREEN);
        comp2.setOpaque(true);
        splitPane.setBottomComponent(comp2);
        splitPane.doLayout();
        frame.getContentPane().add(splitPane);
        frame.pack();
        // Set after pack because a proportional location is computed from the pane's current size,
        // which is zero before packing.
        splitPane.setDividerLocation(0.5);
        frame.setVisible(true);
    }
}
