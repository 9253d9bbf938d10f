package ch.e2e.swing;

import ch.e2e.util.StringTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * Multi-line label component. The text is split into lines at a separator
 * (a line break by default), and each line is broken at word boundaries when it
 * is wider than the maximum line width. <p>
 *
 * Each resulting line is shown by its own <code>JLabel</code>, stacked in a
 * <code>GridBagLayout</code>.
 */

public class MultiLineLabel extends JComponent {

  private String separator;

  /**
   * One JLabel per displayed line after wrapping, so it can hold more entries than lines.
   */
  private ArrayList labels = new ArrayList();

  private int horizontalAlignment = JLabel.CENTER;

  private int verticalAlignment = JLabel.CENTER;

  /**
   * The lines as split at the separator, before wrapping; getText joins these.
   */
  private List lines = new ArrayList();

  private int maximumLineWidth = 700;

  private int lineHeight;

  private Insets borderInsets;

  private Dimension preferredSize = new Dimension();

  /**
   * Constructor. Uses a maximum line width of 700 pixels and splits the text
   * at line breaks.
   *
   * @param text
   */
  public MultiLineLabel(String text) {
    // No labels are built here; addNotify builds them once a font is available.
    this(text, "\n", 700);
  }

  /**
   * Constructor. Uses a maximum line width of 700 pixels.
   *
   * @param text
   * @param separator the string at which the text is split into lines
   */
  public MultiLineLabel(String text, String separator) {
    this(text, separator, 700);
  }

  /**
   * Constructor. Creates a <code>MultiLineLabel</code> which wraps the text at
   * word-breaks when a line is wider than the given amount of pixels.
   *
   * @param text the text
   * @param separator the separator string
   * @param maximumLineWidth maximum amount of pixels of a line before the text is wrapped
   */
  public MultiLineLabel(String text, String separator, int maximumLineWidth) {
    setSeparator(separator);
    this.maximumLineWidth = maximumLineWidth;
    lines = StringTools.splitString(text, this.separator);
  }

  /**
   * Constructor. Takes the given string array as the separate lines
   *
   * @param lines the array of lines for this label
   */
  public MultiLineLabel(String[] lines) {
    setSeparator("\n");
    // Does nothing while getFont() is null; addNotify builds the labels later.
    setText(lines);
  }

  /**
   * When the peer is created (ie. <code>addNotify()</code> is called) the lines are checked, subcomponents
   * are created and the layout is updated
   */
  @Override
  public void addNotify() {
    super.addNotify();
    // Order matters: the labels must exist before the grid adds them and before their widths give
    // the preferred size.
    checkLineLengths();
    buildGrid();
    createPreferredSize();
  }

  /**
   * Sets the font of the component and of all line labels, and wraps the lines anew.
   */
  @Override
  public void setFont(Font font) {
    super.setFont(font);
    // labels is null while the JComponent constructor runs, because field initializers have not
    // run yet; the color and opacity setters use the same guard.
    if (labels != null) {
      for (Object label : labels) {
        ((JLabel) label).setFont(font);
      }
      rebuildGui();
    }
  }

  /**
   * Returns the preferred size: the width of the widest line, and the line height
   * times the number of lines, plus the border insets.
   */
  @Override
  public Dimension getPreferredSize() {
    // preferredSize holds a single line's height, scaled by the number of wrapped lines. With font
    // height 15, no line height and 3 labels this gives 17 * 3 = 51, plus the top and bottom
    // insets.
    int height = preferredSize.height * labels.size();
    int width = preferredSize.width;
    if (borderInsets != null) {
      height += borderInsets.top + borderInsets.bottom;
      width += borderInsets.left + borderInsets.right;
    }
    return new Dimension(width,
                         height);
  }

  /**
   * Updates the bounds of the component, checking each line against the new maximum line width.
   */
  @Override
  public void setSize(int width,
                      int height) {
    // The new width drives wrapping: without a border, a width of 300 gives a maximum line width
    // of 290.
    checkMaximumLineWidth(width);
    super.setSize(width, height);
  }

  /**
   * Updates the bounds of the component, checking each line against the new maximum line width.
   */
  @Override
  public void setSize(Dimension d) {
    checkMaximumLineWidth(d.width);
    super.setSize(d);
  }

  /**
   * Updates the bounds of the component, checking each line against the new maximum line width.
   */
  @Override
  public void setBounds(int x,
                        int y,
                        int width,
                        int height) {
    checkMaximumLineWidth(width);
    super.setBounds(x, y, width, height);
  }

  /**
   * Updates the bounds of the component, checking each line against the new maximum line width.
   */
  @Override
  public void setBounds(Rectangle r) {
    checkMaximumLineWidth(r.width);
    super.setBounds(r);
  }

  @Override
  public void setBorder(Border border) {
    super.setBorder(border);
    // Cached insets feed both the preferred size and the line width check.
    borderInsets = getBorder() != null ? getBorder().getBorderInsets(this) : null;
  }

  private void checkMaximumLineWidth(int width) {
    // Without lines nothing is rewrapped. The 10 pixels match the width padding added in
    // createPreferredSize.
    if (lines != null && lines.size() > 0) {
      if (borderInsets == null) {
        width = Math.max(width - 10, 0);
      } else {
        width = width - borderInsets.left - borderInsets.right - 10;
      }
      // Rewraps only on a change, so repeated layout calls with the same width do not rebuild the
      // labels.
      if (width != maximumLineWidth) {
        setMaximumLineWidth(width);
      }
    }
  }

  /**
   * Sets the lines of the label.
   *
   * @param lines
   */
  public void setText(String[] lines) {
    this.lines.clear();
    for (int i = 0; i < lines.length; i++) {
      this.lines.add(lines[i]);
    }
    rebuildGui();
  }

  private void rebuildGui() {
    if (getFont() != null) {
      checkLineLengths();
      buildGrid();
      createPreferredSize();
      invalidate();
      validate();
      doLayout();
    }
  }

  /**
   * Changes the text for the label. The text is split into lines at the separator.
   *
   * @param text the new text for the label. A <code>null</code> text is treated as ""
   */
  public void setText(String text) {
    text = text == null ? "" : text;
    lines = StringTools.splitString(text, separator);
    rebuildGui();
  }

  /**
   * Returns the text of the label, with the lines joined by the separator.
   *
   * @return
   */
  public String getText() {
    // Joins the unwrapped lines, so wrap points never appear in the returned text.
    StringBuffer text = new StringBuffer();
    if (lines.size() > 0) {
      text.append(lines.get(0));
      for (int i = 1; i < lines.size(); i++) {
        text.append(separator).append(lines.get(i));
      }
    }
    return text.toString();
  }

  /**
   * Returns a new array with the texts of the displayed (wrapped) lines.
   *
   * @return
   */
  public String[] getTextArray() {
    // Holds the wrapped lines, and is empty until the labels have been built.
    String[] text = new String[labels.size()];
    for (int i = 0; i < labels.size(); i++) {
      text[i] = ((JLabel) labels.get(i)).getText();
    }
    return text;
  }

  /**
   * Sets the separator at which the text is split into lines. A <code>null</code> or
   * empty separator is replaced by a linebreak
   *
   * @param separator
   */
  public void setSeparator(String separator) {
    if (separator == null || separator.equals("")) {
      separator = "\n";
    }
    this.separator = separator;
  }

  /**
   * Sets the horizontal alignment for the label
   *
   * @param horizontalAlignment
   */
  public void setHorizontalAlignment(int horizontalAlignment) {
    Iterator it = labels.iterator();
    // Stored so that labels built later by checkLineLengths get it too.
    this.horizontalAlignment = horizontalAlignment;
    while (it.hasNext()) {
      ((JLabel) it.next()).setHorizontalAlignment(horizontalAlignment);
    }
  }

  /**
   * Sets the vertical alignment for the label
   *
   * @param verticalAlignment
   */
  public void setVerticalAlignment(int verticalAlignment) {
    Iterator it = labels.iterator();
    this.verticalAlignment = verticalAlignment;
    while (it.hasNext()) {
      ((JLabel) it.next()).setVerticalAlignment(verticalAlignment);
    }
  }

  @Override
  public void setBackground(Color background) {
    super.setBackground(background);
    if (labels != null) {
      for (Iterator it = labels.iterator(); it.hasNext(); ) {
        ((JLabel) it.next()).setBackground(background);
      }
    }
  }

  @Override
  public void setForeground(Color foreground) {
    super.setForeground(foreground);
    if (labels != null) {
      for (Iterator it = labels.iterator(); it.hasNext(); ) {
        ((JLabel) it.next()).setForeground(foreground);
      }
    }
  }

  @Override
  public void setOpaque(boolean opaque) {
    super.setOpaque(opaque);
    if (labels != null) {
      for (Iterator it = labels.iterator(); it.hasNext(); ) {
        ((JLabel) it.next()).setOpaque(opaque);
      }
    }
  }

  /**
   * Returns the maximum amount of pixels per line, when adjusting with word-breaks. This amount
   * is checked when the text is set or the label is given a new size.
   *
   * @return maximum amount of pixels per line
   */
  public int getMaximumLineWidth() {
    return maximumLineWidth;
  }

  /**
   * Changes the maximum amount of pixels allowed on each line. Text is reformatted after this amount.
   *
   * @param maximumLineWidth
   */
  public void setMaximumLineWidth(int maximumLineWidth) {
    this.maximumLineWidth = maximumLineWidth;
    if (getFont() != null) {
      checkLineLengths();
      buildGrid();
    }
  }

  /**
   * Sets a fixed line height for this label. The line height has no effect when it is
   * smaller than the height of the font
   *
   * @param lineHeight
   */
  public void setLineHeight(int lineHeight) {
    this.lineHeight = lineHeight;
  }

  /**
   * Creates the GridBagLayout for the component and adds the labels to it.
   * Each label is set to fill in the horizontal space, and stacked on the vertical axis, with
   * the last one taking up the unused vertical space.
   */
  private void buildGrid() {

    //Clear previous
    removeAll();

    // With no labels the component is left empty and keeps its previous layout.
    if (labels.size() > 0) {
      setLayout(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();
      c.weightx = 1;
      c.weighty = 0;
      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // Index of the last label, which takes the remaining vertical space.
      int length = labels.size() - 1;

      // Add all label components
      for (int i = 0; i < length; i++) {
        add((JLabel) labels.get(i),
            c);
      }

      // The last one has weighty = 1 to "gobble up" any un-used space
      c.weighty = 1;
      add((JLabel) labels.get(length),
          c);
    }
    invalidate();
    validate();
  }

  /**
   * Computes the preferred width of a line and the height of a single line from the
   * current font and the line height
   */
  private void createPreferredSize() {
    FontMetrics fm = getFontMetrics(getFont());
    int width = 0;
    int length = labels.size();
    for (int i = 0; i < length; i++) {
      String s = ((JLabel) labels.get(i)).getText();
      width = Math.max(width,
                       fm.stringWidth(s) + 10); //Padding to stop certain fonts from being cut off
    }
    // A font height of 15 and a line height of 20 give 22 pixels per line.
    preferredSize = new Dimension(width,
                                  Math.max(fm.getHeight(), lineHeight) + 2); //Padding to stop certain fonts from being cut off

  }

  private void checkLineLengths() {
    //First create all the lines
    FontMetrics fm = getFontMetrics(getFont());
    // Centers the text in a line taller than the font: a line height of 20 with font height 15
    // gives 2 pixels above and below, and the odd pixel is lost to integer division.
    int borderOffset = lineHeight > fm.getHeight() ? (lineHeight - fm.getHeight()) / 2 : 0;
    EmptyBorder labelBorder = new EmptyBorder(borderOffset,
                                              0,
                                              borderOffset,
                                              0);

    // All lines are wrapped before the old labels are dropped.
    String[][] linesArray = new String[lines.size()][];
    for (int i = 0; i < lines.size(); i++) {
      linesArray[i] = checkLine((String) lines.get(i),
                                fm);
    }

    //Clear the array of labels and re-add all
    labels.clear();
    // Labels are created anew each time, so colors, opacity, font and alignments are copied from
    // the component.
    for (int i = 0; i < linesArray.length; i++) {
      for (int j = 0; j < linesArray[i].length; j++) {
        JLabel l = new JLabel(linesArray[i][j],
                              horizontalAlignment);
        labels.add(l);
        l.setForeground(getForeground());
        l.setBackground(getBackground());
        l.setOpaque(isOpaque());
        l.setFont(getFont());
        l.setBorder(labelBorder);
        l.setVerticalAlignment(verticalAlignment);
      }
    }
  }

  /**
   * Breaks the line into an array in case its width (as computed by the given font metrics)
   * is wider than the maximum line-width. The line is broken at spaces; a single word wider
   * than the maximum becomes a line of its own.
   *
   * @param line
   * @param fm
   * @return the line split at word boundaries
   */
  private String[] checkLine(String line,
                             FontMetrics fm) {
    String[] lines;
    int stringWidth = fm.stringWidth(line);
    // A line that fits stays one label, spaces included.
    if (stringWidth > maximumLineWidth) {
      ArrayList lineStrings = new ArrayList();
      // Words are split at spaces, and the wrapped lines are rejoined with a single space between
      // words.
      Iterator tokens = StringTools.splitString(line,
                                                " ").iterator();
      StringBuffer currentLine = new StringBuffer();
      while (tokens.hasNext()) {
        String word = (String) tokens.next();
        int width;
        if (currentLine.length() > 0) {
          width = fm.stringWidth(currentLine.toString() +
                                 ' ' +
                                 word);
        } else {
          width = fm.stringWidth(word);
        }
        if (width <= maximumLineWidth) {
          if (currentLine.length() == 0) {
            currentLine.append(word);
          } else {
            currentLine.append(' ').append(word);
          }

        } else {
          if (currentLine.length() == 0) {
            //A single word too wide on its own becomes a line
            currentLine.append(word);
            // The word is added at once and currentLine stays empty, so the next word starts a new
            // line.
            lineStrings.add(currentLine.toString());
            currentLine = new StringBuffer();

          } else {
            //It's now too long so we must add it as a line and start over with a new stringBuffer
            lineStrings.add(currentLine.toString());
            // The word that did not fit starts the next line. If it is wider than the maximum on
            // its own, the next word still pushes it out as a line of its own.
            currentLine = new StringBuffer(word);
          }
        }
      }
      // Without this the last partial line would be lost.
      if (currentLine.length() > 0) {
        lineStrings.add(currentLine.toString());
      }
      lines = new String[lineStrings.size()];
      lineStrings.toArray(lines);

      //Line didn't need breaking
    } else {
      lines = new String[]{line};
    }
    return lines;
  }
}
