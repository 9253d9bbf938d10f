/*
 * Gives a small button a bevelled look that sinks while pressed, by swapping between a raised and
 * a lowered border from a mouse listener instead of changing the icon. The listener tracks whether
 * a press is still held, so the border follows the pointer leaving and re-entering the button
 * until the mouse is released.
 */
package ch.e2e.swing;

import ch.e2e.swing.border.SmallBevelBorder;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class TitleButton extends JButton {

    private Border raisedBorder;

    private Border loweredBorder;

    public TitleButton(Icon icon) {
        super(icon);
        // The pressed icon is the normal icon, so only the border swap shows a press.
        setPressedIcon(icon);
        setFocusPainted(false);
        setBorder(new BevelBorder(BevelBorder.RAISED));
        raisedBorder = new SmallBevelBorder(SmallBevelBorder.RAISED);
        loweredBorder = new SmallBevelBorder(SmallBevelBorder.LOWERED);
        setBorder(raisedBorder);
        setFocusPainted(false);
        addMouseListener(new MouseEventHandler());
    }

    /**
     * The preferred size is a fixed 13 by 13 pixels, whatever the icon's size.
     */
    public Dimension getPreferredSize() {
        return new Dimension(13, 13);
    }

    private class MouseEventHandler extends MouseAdapter {
        /**
         * Set only by a press on an enabled button and cleared on release, so it stays true while
         * the pointer is dragged outside.
         */
        private boolean pressed = false;

        public void mousePressed(MouseEvent e) {
            if (TitleButton.this.isEnabled()) {
                TitleButton.this.setBorder(TitleButton.this.loweredBorder);
                pressed = true;
            }
        }

        public void mouseReleased(MouseEvent e) {
            pressed = false;
            TitleButton.this.setBorder(TitleButton.this.raisedBorder);
        }

        /**
         * Re-entering during a held press sinks the border again, restoring the look that
         * mouseExited removed.
         */
        public void mouseEntered(MouseEvent e) {
            if (pressed) {
                TitleButton.this.setBorder(TitleButton.this.loweredBorder);
            }
        }

        public void mouseExited(MouseEvent e) {
            TitleButton.this.setBorder(TitleButton.this.raisedBorder);
        }
    }

}
