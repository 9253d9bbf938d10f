/*
 * Shows one line of text turned 90 or 270 degrees, drawn by the VerticalLabelUI delegate found by
 * its UI class ID. getAffineTransform works from the current font metrics, so font and text must
 * be set first.
 */
package ch.e2e.swing;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;
import javax.swing.UIManager;

public class VerticalLabel extends JComponent {

  public static final int UP = 270;

  public static final int DOWN = 90;

  private static final String uiClassID = "VerticalLabelUI";

  private String text;

  private int direction;

  public VerticalLabel(String text) {
    this(text, UP);
  }

  public VerticalLabel(String text, int direction) {
    setUI(VerticalLabelUI.createUI(this));
    setText(text);
    this.direction = direction;
    Font font = UIManager.getDefaults().getFont("Label.font");
    setFont(font);
  }

  public void setText(String text) {
    // A null current text always counts as changed.
    if (this.text == null || !this.text.equals(text)) {
      firePropertyChange("text", this.text, text);
      this.text = text;
      revalidate();
      repaint();
    }
  }

  public String getText() {
    return text;
  }

  public AffineTransform getAffineTransform() {
    FontMetrics fm = getFontMetrics(getFont());
    int width = fm.stringWidth(text);
    int height = fm.getHeight();
    AffineTransform at = new AffineTransform();
    at.rotate(Math.toRadians(direction));

    // With UP the rotated x axis points up, so shifting by minus the width makes the text rise
    // from y = width to 0, with its baseline height minus descent to the right.
    if (direction == UP) {
      at.translate(-width, height - fm.getDescent());
    } else {
      at.translate(0, -fm.getDescent());
    }

    return at;
  }

  public String getUIClassID() {
    return uiClassID;
  }

}
