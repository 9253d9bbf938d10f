/*
 * Paints a BevelBorder two pixels deep with rounded corners: each side is a straight line that
 * stops short of the corner, and the corners are quarter-circle arcs. The outer ring uses arcs 8
 * pixels across and the inner ring arcs 6 pixels across. The raised bevel paints top and left in
 * highlight colors and bottom and right in shadow colors, while the lowered bevel swaps the two
 * groups.
 */
package ch.e2e.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.BevelBorder;

/**
 * Ein Bevel Border mit abgerundeten Ecken
 */
public class RoundBevelBorder extends BevelBorder {

    public RoundBevelBorder(int bevelType) {
        super(bevelType);
    }

    public RoundBevelBorder(int bevelType, Color highlight, Color shadow) {
        super(bevelType, highlight, shadow);
    }

    public RoundBevelBorder(int bevelType, Color highlightOuterColor, Color highlightInnerColor, Color shadowOuterColor, Color shadowInnerColor) {
        super(bevelType, highlightOuterColor, highlightInnerColor, shadowOuterColor, shadowInnerColor);
    }

    /**
     * Paints the raised bevel portion of the border.
     */
    protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        // Translating lets every coordinate below be relative to the border's top-left corner. The
        // translation and the original color are restored at the end so the Graphics is left as it
        // was received.
        g.translate(x, y);

        g.setColor(getHighlightOuterColor(c));
        // The straight lines start and stop about 4 pixels from each corner, where the radius-4
        // arcs take over.
        g.drawLine(0, 4, 0, height - 6);
        g.drawLine(4, 0, width - 5, 0);
        // An 8-by-8 arc from 90 to 180 degrees is the top-left quarter circle centered at (4, 4);
        // the bottom-left box at height - 9 ends exactly on the last row, height - 1.
        g.drawArc(0, 0, 8, 8, 90, 90);
        g.drawArc(0, height - 9, 8, 8, 180, 90);

        g.setColor(getHighlightInnerColor(c));
        // The inner ring is offset by one pixel with 6-pixel arcs, so it shares the outer ring's
        // arc centers and runs parallel one pixel inside.
        g.drawLine(1, 4, 1, height - 6);
        g.drawLine(5, 1, width - 6, 1);
        g.drawArc(1, 1, 6, 6, 90, 90);
        g.drawArc(1, height - 8, 6, 6, 180, 90);

        //bottom left to bottom right
        g.setColor(getShadowOuterColor(c));
        g.drawLine(4, height - 1, width - 6, height - 1);
        //top right to bottom right
        g.drawLine(width - 1, 5, width - 1, height - 5);
        //top right round
        g.drawArc(width - 9, 0, 8, 8, 0, 90);
        //bottom right round
        g.drawArc(width - 9, height - 9, 8, 8, 270, 90);

        //bottom left to bottom right
        g.setColor(getShadowInnerColor(c));
        g.drawLine(4, height - 2, width - 6, height - 2);
        g.drawLine(width - 2, 5, width - 2, height - 5);
        // The right-side inner arcs start at width - 8 and are 6 pixels wide, so they end at width
        // - 2 and share their center with the outer arcs at width - 9.
        g.drawArc(width - 8, 1, 6, 6, 0, 90);
        g.drawArc(width - 8, height - 8, 6, 6, 270, 90);

        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    /**
     * Paints the lowered bevel portion of the border.
     */
    protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.translate(x, y);

        // In the lowered bevel the top and left edges take the shadow colors, with the inner
        // shadow color on the outermost ring.
        g.setColor(getShadowInnerColor(c));
        g.drawLine(0, 4, 0, height - 5);
        g.drawLine(4, 0, width - 5, 0);
        g.drawArc(0, 0, 8, 8, 90, 90);
        g.drawArc(0, height - 9, 8, 8, 180, 90);

        g.setColor(getShadowOuterColor(c));
        g.drawLine(1, 4, 1, height - 5);
        g.drawLine(4, 1, width - 5, 1);
        g.drawArc(1, 1, 6, 6, 90, 90);
        g.drawArc(1, height - 8, 6, 6, 180, 90);

        // The bottom and right edges of the lowered bevel take the highlight colors, outer color
        // on the outer ring.
        g.setColor(getHighlightOuterColor(c));
        //bottum left to bottom right line
        g.drawLine(5, height - 1, width - 5, height - 1);
        //right down line
        g.drawLine(width - 1, 5, width - 1, height - 6);
        g.drawArc(width - 9, 0, 8, 8, 0, 90);
        g.drawArc(width - 9, height - 9, 8, 8, 270, 90);

        //bottom left to bottom right
        g.setColor(getHighlightInnerColor(c));
        g.drawLine(5, height - 2, width - 6, height - 2);
        //right down line
        g.drawLine(width - 2, 5, width - 2, height - 6);
        g.drawArc(width - 8, 1, 6, 6, 0, 90);
        g.drawArc(width - 8, height - 8, 6, 6, 270, 90);

        g.translate(-x, -y);
        g.setColor(oldColor);
    }

}
