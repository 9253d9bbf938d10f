/*
 * Paints a one-pixel bevel around a component, dark then bright for a lowered look or the reverse
 * for raised. Extra margin is added to the insets as blank space inside the line. The colours and
 * the margin can be changed after construction. Turning opacity off suppresses the drawing and
 * reports the border as see-through.
 */
package ch.e2e.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Dieser Border benötigt nur ein Pixel pro Seite um angezeigt zu werden.
 *
 */
public class SmallBevelBorder extends EmptyBorder {

    /**
     * Only LOWERED is tested, so any other value draws the raised shading.
     */
    public final static int LOWERED = 1;
    public final static int RAISED = 2;
    private int type = LOWERED;
    private Color brightBorderColor, darkBorderColor;
    private boolean borderOpaque = true;
    private Insets margin = new Insets(0, 0, 0, 0);

    public SmallBevelBorder() {
        super(new Insets(1, 1, 1, 1));
        brightBorderColor = Color.white;
        darkBorderColor = Color.darkGray;
    }

    public SmallBevelBorder(Insets margin) {
        // Each inset is one pixel for the bevel plus the margin. A margin of (2, 3, 2, 3) gives
        // insets (3, 4, 3, 4).
        super(new Insets(1 + margin.top, 1 + margin.left, 1 + margin.bottom, 1 + margin.right));
        brightBorderColor = Color.white;
        darkBorderColor = Color.darkGray;
    }

    public SmallBevelBorder(int type) {
        super(new Insets(1, 1, 1, 1));
        this.type = type;
        brightBorderColor = Color.white;
        darkBorderColor = Color.darkGray;
    }

    public SmallBevelBorder(int type, Insets margin) {
        super(new Insets(1 + margin.top, 1 + margin.left, 1 + margin.bottom, 1 + margin.right));
        this.type = type;
        brightBorderColor = Color.white;
        darkBorderColor = Color.darkGray;
    }

    public void setBrightBorderColor(Color brightBorderColor) {
        this.brightBorderColor = brightBorderColor;
    }

    public void setDarkBorderColor(Color darkBorderColor) {
        this.darkBorderColor = darkBorderColor;
    }

    /**
     * Only the outermost pixel ring is drawn whatever the insets are, so the margin stays
     * unpainted. The top line stops at width - 2, leaving the corner pixel to the right-hand line
     * in the other colour.
     */
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        if (borderOpaque) {
            Color col = graphics.getColor();
            if (type == LOWERED) {
                graphics.setColor(darkBorderColor);
            } else {
                graphics.setColor(brightBorderColor);
            }
            graphics.drawLine(x, y, x + width - 2, y);
            graphics.drawLine(x, y, x, y + height - 1);
            if (type == LOWERED) {
                graphics.setColor(brightBorderColor);
            } else {
                graphics.setColor(darkBorderColor);
            }
            graphics.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
            graphics.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
            graphics.setColor(col);
        }
    }

    /**
     * When false, paintBorder draws nothing and isBorderOpaque reports false. This tells Swing the
     * area behind the border must be painted.
     */
    public void setBorderOpaque(boolean borderOpaque) {
        this.borderOpaque = borderOpaque;
    }

    public boolean isBorderOpaque() {
        return borderOpaque;
    }

    /**
     * Applies the same one-pixel-plus-margin rule as the constructors, replacing all four insets.
     */
    public void setMargin(Insets margin) {
        top = margin.top + 1;
        left = margin.left + 1;
        bottom = margin.bottom + 1;
        right = margin.right + 1;
    }

}
