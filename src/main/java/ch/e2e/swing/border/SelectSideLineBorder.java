/*
 * Fills solid bars of any width along each side of a component, one colour per side. Bar widths
 * are the insets inherited from EmptyBorder and can be changed after construction through the
 * setters. The paint method reads those same fields, so a zero or negative width leaves that side
 * unpainted.
 */
package ch.e2e.swing.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

/**
 * Dieses Border Objekt erlaubt das Malen von Linien auf jeder usgewählten Seite.
 *
 */
public class SelectSideLineBorder extends EmptyBorder {

    /**
     * Indexed top, left, bottom, right, matching the order paintBorder uses.
     */
    private Color[] colors;

    public SelectSideLineBorder(Insets insets) {
        this(insets, Color.black);
    }

    public SelectSideLineBorder(Insets insets, Color color) {
        super(insets);
        colors = new Color[4];
        colors[0] = color;
        colors[1] = color;
        colors[2] = color;
        colors[3] = color;
    }

    /**
     * Copies the first four entries, so the array must hold at least four colours or an index
     * exception is thrown.
     */
    public SelectSideLineBorder(Insets insets, Color[] colors) {
        super(insets);
        this.colors = new Color[4];
        this.colors[0] = colors[0];
        this.colors[1] = colors[1];
        this.colors[2] = colors[2];
        this.colors[3] = colors[3];
    }

    public SelectSideLineBorder(int top, int left, int bottom, int right) {
        this(new Insets(top, left, bottom, right), Color.black);
    }

    public SelectSideLineBorder(int top, int left, int bottom, int right, Color color) {
        this(new Insets(top, left, bottom, right), color);
    }

    public SelectSideLineBorder(int top, int left, int bottom, int right, Color[] colors) {
        this(new Insets(top, left, bottom, right), colors);
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Changes the drawn widths and the insets reported for layout in one step.
     */
    public void setInsets(Insets insets) {
        top = insets.top;
        left = insets.left;
        bottom = insets.bottom;
        right = insets.right;
    }

    /**
     * Each bar spans the full length of its side. Sides painted later cover the shared corners:
     * right overwrites the ends of top and bottom. With top = 2, rows y and y + 1 are filled.
     */
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        Color col = graphics.getColor();
        if (top > 0) {
            graphics.setColor(colors[0]);
            graphics.fillRect(x, y, width, top);
        }
        if (left > 0) {
            graphics.setColor(colors[1]);
            graphics.fillRect(x, y, left, height);
        }
        if (bottom > 0) {
            graphics.setColor(colors[2]);
            graphics.fillRect(x, y + height - bottom, width, bottom);
        }
        if (right > 0) {
            graphics.setColor(colors[3]);
            graphics.fillRect(x + width - right, y, right, height);
        }
        graphics.setColor(col);
    }

    public boolean isBorderOpaque() {
        return true;
    }

    /**
     * Stores the given array itself, not a copy, so later changes to it show on the next paint. It
     * needs at least four entries.
     */
    public void setBorderColors(Color[] colors) {
        this.colors = colors;
    }

}
