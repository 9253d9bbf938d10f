package ch.e2e.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Icon that paints a text string, either flat or turned a quarter turn. It listens to the
 * component's "font" property so the reported size follows font changes.
 */
public class TextIcon implements Icon, PropertyChangeListener {

  public static final int ROTATION_NONE = 0;

  public static final int ROTATION_LEFT = 1;

  public static final int ROTATION_RIGHT = 2;

  private static final double NINETY_DEGREES = Math.PI / 2;

  private static final int PADDING = 5;

  private final JComponent component;

  private final String text;

  private final int rotationHint;

  private int width;

  private int height;

  private Color foreground;

  /**
   * @param component
   *          the component on which the text label should be painted
   * @param text
   *          the text to paint
   */
  public TextIcon(JComponent component, String text) {
    this(component, text, ROTATION_NONE);
  }

  /**
   * The parameter <code>rotationHint</code> can be used to specify a rotation
   * for the label.<br>
   * When <code>rotationHint</code> is set to <code>ROTATION_LEFT</code>, the
   * text will turn 90 degrees to the left. When <code>rotationHint</code> is
   * set to <code>ROTATION_RIGHT</code>, the text will turn 90 degrees to the
   * right. When <code>rotationHint</code> is set to <code>ROTATION_NONE</code>
   * the text will lay horizontal.
   * 
   * @param component
   *          the component in which the icon is painted
   * @param text
   *          the text to write
   * @param rotationHint
   *          the rotation hint
   */
  public TextIcon(JComponent component, String text, int rotationHint) {
    this.component = component;
    this.text = text;
    this.rotationHint = rotationHint;
    calculateDimension();
    component.addPropertyChangeListener("font", this);
  }

  public void setForeground(Color foreground) {
    this.foreground = foreground;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    Graphics2D g2d = (Graphics2D) g;
    FontMetrics fm = g2d.getFontMetrics(c.getFont());
    g2d.setFont(c.getFont());
    // An explicit foreground wins; null falls back to the component's foreground.
    g2d.setColor(foreground == null ? c.getForeground() : foreground);
    g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

    switch (rotationHint) {
    case ROTATION_LEFT:
      // For a left turn the origin moves to the bottom-right corner, so after rotating the text
      // runs upward from PADDING above the bottom edge. The negative descent keeps the glyphs
      // inside the box.
      g2d.translate(x + width, y + height);
      g2d.rotate(-NINETY_DEGREES);
      g2d.drawString(text, PADDING, -fm.getDescent());
      // The rotation and translation are undone in reverse order, so the Graphics is left as it
      // was passed in.
      g2d.rotate(NINETY_DEGREES);
      g2d.translate(-(x + width), -(y + height));
      break;

    case ROTATION_RIGHT:
      // For a right turn the origin stays at the top-left corner, so after rotating the text runs
      // downward from PADDING below the top edge.
      g2d.translate(x, y);
      g2d.rotate(NINETY_DEGREES);
      g2d.drawString(text, PADDING, -fm.getDescent());
      g2d.rotate(-NINETY_DEGREES);
      g2d.translate(-x, -y);
      break;

    default:
      // drawString takes a baseline, so adding the ascent puts the top of the text at y.
      g2d.drawString(text, x, y + fm.getAscent());
      break;
    }
  }

  public int getIconWidth() {
    return width;
  }

  public int getIconHeight() {
    return height;
  }

  public void propertyChange(PropertyChangeEvent evt) {
    calculateDimension();
  }

  private void calculateDimension() {
    int oldWidth = width;
    int oldHeight = height;
    FontMetrics fm = component.getFontMetrics(component.getFont());

    if (rotationHint == ROTATION_NONE) {
      width = fm.stringWidth(text);
      height = fm.getHeight();
    } else {
      // For a turned text the axes swap: the icon is one line high across and the string length
      // plus PADDING at both ends along. For example, an 80 px string gives an icon 90 px high.
      width = fm.getHeight();
      height = fm.stringWidth(text) + 2 * PADDING;
    }

    // Only a real size change triggers invalidate, so the layout is redone only when the icon
    // actually grew or shrank.
    if (oldHeight != height || oldWidth != width) {
      component.invalidate();
    }
  }
}
