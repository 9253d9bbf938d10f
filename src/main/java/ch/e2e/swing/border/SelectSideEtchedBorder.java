/*
 * Builds an empty border whose chosen sides are two pixels wide, each drawn as a pair of one-pixel
 * lines in two shades so it looks etched in or out. The constructors turn a bit mask of sides into
 * the inset widths and pick the line order from the type. The paint method then reads those widths
 * to decide which sides to draw.
 */
package ch.e2e.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.EmptyBorder;

/**
 * Bietet die gleiche Funktionalität wie der EmptyBorder, erlaubt aber zusätzlich von einem eerhabenen oder eingesunke-
 * nen Border auf den ausgewählten Seiten zu malen.
 *
 */
public class SelectSideEtchedBorder extends EmptyBorder {

    /**
     * Only LOWERED is ever compared, so any other type value paints the raised look.
     */
    public final static int LOWERED = 3;
    public final static int RAISED = 5;

    /**
     * Bit flags that can be ORed together, for example TOP | RIGHT = 9.
     */
    public final static int TOP = 1;
    public final static int LEFT = 2;
    public final static int BOTTOM = 4;
    public final static int RIGHT = 8;

    private Color col1, col2;

    public SelectSideEtchedBorder(int sides) {
        this(sides, LOWERED);
    }

    /**
     * Each masked bit is scaled to 0 or 2. For sides = 9, the insets become top 2, left 0, bottom
     * 0, right 2.
     */
    public SelectSideEtchedBorder(int sides, int type) {
        // top, left, bottom, right
        super((sides & TOP) * 2,
                (sides & LEFT),
                (sides & BOTTOM) / 2,
                (sides & RIGHT) / 4
        );
        if (type == LOWERED) {
            col1 = new Color(128, 128, 128);
            col2 = Color.white;
        } else {
            col1 = Color.white;
            col2 = new Color(128, 128, 128);
        }
    }

    public SelectSideEtchedBorder(int sides, int type, Color brightColor, Color darkColor) {
        // top, left, bottom, right
        super((sides & TOP) * 2,
                (sides & LEFT),
                (sides & BOTTOM) / 2,
                (sides & RIGHT) / 4
        );
        if (type == LOWERED) {
            col1 = darkColor;
            col2 = brightColor;
        } else {
            col1 = brightColor;
            col2 = darkColor;
        }
    }

    /**
     * The inset fields act as side flags. The first colour draws the outer top and left lines and
     * the inner bottom and right lines. The second colour draws the opposite lines, which swaps
     * the shading per edge.
     */
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        Color col = graphics.getColor();
        graphics.setColor(col1);
        if (top > 0) graphics.drawLine(x, y, x + width - 1, y);
        if (left > 0) graphics.drawLine(x, y, x, y + height - 1);
        if (bottom > 0) graphics.drawLine(x, y + height - 2, x + width, y + height - 2);
        if (right > 0) graphics.drawLine(x + width - 2, y, x + width - 2, y + height - 1);
        graphics.setColor(col2);
        // left / 2 is 0 or 1, so the inner top line starts right of the outer left line.
        if (top > 0) graphics.drawLine(x + left / 2, y + 1, x + width - 1 - right, y + 1);
        if (left > 0) graphics.drawLine(x + 1, y + top, x + 1, y + height - 1 - bottom);
        if (bottom > 0) graphics.drawLine(x, y + height - 1, x + width, y + height - 1);
        if (right > 0) graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        // Restores the caller's colour so later painting on the same Graphics is unaffected.
        graphics.setColor(col);
    }

    public boolean isBorderOpaque() {
        return true;
    }

}
