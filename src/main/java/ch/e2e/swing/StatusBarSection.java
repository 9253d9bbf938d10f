/*
 * Label for a status bar section whose preferred width never drops below a minimum; for example, a
 * minimum of 80 with text needing 50 gives 80, and text needing 120 gives 120.
 */
package ch.e2e.swing;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class StatusBarSection extends JLabel {

    private int minimumWidth;

    public StatusBarSection() {
        this(0);
    }

    public StatusBarSection(Icon icon) {
        // Leaves the minimum at 0 and sets no padding border.
        super(icon);
    }

    public StatusBarSection(int minimumWidth) {
        this.minimumWidth = minimumWidth;
        setBorder(new EmptyBorder(0, 3, 0, 3));
    }

    public Dimension getPreferredSize() {
        Dimension dim = super.getPreferredSize();
        if (dim.width < minimumWidth) {
            dim.width = minimumWidth;
        }
        return dim;
    }

    protected void setMinimumWidth(int minimumWidth) {
        this.minimumWidth = minimumWidth;
    }
}
