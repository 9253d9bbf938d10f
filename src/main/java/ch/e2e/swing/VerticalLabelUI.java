/*
 * Lays out and paints a vertical label: the text's line height gives the component's width and the
 * text's width gives its height, with insets added on each axis. Each component gets its own UI
 * instance, which listens to that component so a font change updates the font cached for preferred
 * sizing. Painting centres the text and draws it with a font derived from the label's affine
 * transform.
 */
package ch.e2e.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

public class VerticalLabelUI extends ComponentUI implements PropertyChangeListener {

  private Font font;

  private VerticalLabelUI() {
    font = UIManager.getDefaults().getFont("Label.font");
  }

  public static ComponentUI createUI(JComponent c) {
    return new VerticalLabelUI();
  }

  /**
   * Measured with the cached font rather than the component's current one, and padded by 2 pixels
   * on each axis.
   */
  public Dimension getPreferredSize(JComponent c) {
    FontMetrics fm = c.getFontMetrics(font);
    int width = fm.stringWidth(((VerticalLabel) c).getText()) + 2;
    int height = fm.getHeight() + 2;
    Insets insets = c.getInsets();
    return new Dimension(height + insets.left + insets.right, width
        + insets.top + insets.bottom);
  }

  /**
   * Uses the component's current font and adds no padding, so it can be smaller than the preferred
   * size.
   */
  public Dimension getMinimumSize(JComponent c) {
    FontMetrics fm = c.getFontMetrics(c.getFont());
    int width = fm.stringWidth(((VerticalLabel) c).getText());
    int height = fm.getHeight();
    Insets insets = c.getInsets();
    return new Dimension(
        height + insets.left + insets.right,
        width + insets.top + insets.bottom);
  }

  /**
   * Centres the text's line height across the inner width and its width along the inner height.
   * For example, a 30 by 100 label with no insets, a line height of 16 and a text width of 60 is
   * drawn at x = 7, y = 20.
   */
  public void paint(Graphics g, JComponent c) {
    Dimension size = c.getSize();
    VerticalLabel label = (VerticalLabel) c;
    FontMetrics fm = c.getFontMetrics(c.getFont());
    Insets insets = c.getInsets();
    int strWidth = fm.stringWidth(((VerticalLabel) c).getText());
    int strHeight = fm.getHeight();
    int width = size.width - insets.right - insets.left;
    int height = size.height - insets.top - insets.bottom;
    int xPos = (width - strHeight) / 2 + insets.left;
    int yPos = (height - strWidth) / 2 + insets.top;
    g.setFont(c.getFont().deriveFont(label.getAffineTransform()));
    g.setColor(c.getForeground());
    g.drawString(label.getText(), xPos, yPos);
  }

  public void installUI(JComponent c) {
    installDefaults((VerticalLabel) c);
    installListeners((VerticalLabel) c);
  }

  public void uninstallUI(JComponent c) {
    uninstallListeners((VerticalLabel) c);
  }

  /**
   * Receives every property change of the component; only "font" replaces the cached font.
   */
  public void propertyChange(PropertyChangeEvent event) {
    String name = event.getPropertyName();
    if (name.equals("font")) {
      font = (Font) event.getNewValue();
    }
  }

  private void installDefaults(VerticalLabel c) {
    LookAndFeel.installColorsAndFont(c, "Label.background", "Label.foreground",
        "Label.font");
  }

  private void installListeners(VerticalLabel c) {
    c.addPropertyChangeListener(this);
  }

  /**
   * Only removes the listener; the colours and font set at install time stay on the component.
   */
  private void uninstallListeners(VerticalLabel c) {
    c.removePropertyChangeListener(this);
  }
}
