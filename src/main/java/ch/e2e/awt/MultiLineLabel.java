/*
 * Turns the text into lines, draws them into an offscreen image and paints that image centred in
 * the canvas. Newlines split the text into lines, and any line wider than the maximum width is
 * wrapped at spaces. The finished lines set the cached preferred size and are drawn into the
 * image. Size and image are built only when a font is available, so both stay empty until
 * addNotify or setText runs with a font present.
 */
package ch.e2e.awt;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Multiline label. The sign \n splits the label in text lines; lines wider than
 * the maximum width are wrapped at spaces.
 */
public class MultiLineLabel extends Canvas {

  /**
   * Stays 0 by 0 until the first build, so before the label is added to a displayable container,
   * layouts see a zero preferred and minimum size.
   */
  private Dimension size = new Dimension(0, 0);
  /**
   * Pixel width a single line may take before getSizedLines wraps it; only the two-argument
   * constructor changes it.
   */
  private int maximumWidth = 400;
  private String text;
  private int alignment = Label.CENTER;
  private Image image;

  /** Constructor. */
  public MultiLineLabel(String text) {
    this.text = text;
  }

  /** Constructor. */
  public MultiLineLabel(String text, int maximumWidth) {
    this.text = text;
    this.maximumWidth = maximumWidth;
  }

  @Override
  public void addNotify() {
    super.addNotify();
    // Building after the peer exists lets createImage return a real image; on a component that is
    // not displayable it returns null, and nothing would be drawn.
    createGui();
  }

  @Override
  public void paint(Graphics g) {
    // Centres the prebuilt image when the canvas is larger than its preferred size; in a smaller
    // canvas the offsets go negative and the image is clipped on both sides.
    int x = (getSize().width - size.width) / 2;
    int y = (getSize().height - size.height) / 2;
    g.drawImage(image, x, y, this);
  }

  public void setText(String text) {
    this.text = text;
    createGui();
  }

  @Override
  public Dimension getPreferredSize() {
    return size;
  }

  @Override
  public Dimension getMinimumSize() {
    return size;
  }

  private void createGui() {
    if (getFont() != null) {
      FontMetrics fm = getFontMetrics(getFont());
      String[] sa = checkLineLengths(createLines(), fm);
      int width = getWidth(sa, fm);
      // The extra 10 pixels here, and in getWidth, leave a 5 pixel margin on each side; for
      // example, 3 lines at font height 15 give a height of 55.
      int height = sa.length * fm.getHeight() + 10;
      size = new Dimension(width, height);

      image = createImage(width, height);
      if (image != null) {
        Graphics g = image.getGraphics();
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        g.setColor(getForeground());
        // Any alignment value other than the three Label constants leaves the image filled with
        // background only.
        switch (alignment) {
        case Label.LEFT:
          drawLeftAlignedStrings(sa, g, fm);
          break;
        case Label.CENTER:
          drawCenterAlignedStrings(sa, g, fm);
          break;
        case Label.RIGHT:
          drawRightAlignedStrings(sa, g, fm);
          break;
        default:
        }
        g.dispose();
      }
    }
  }

  private String[] checkLineLengths(String[] sa, FontMetrics fm) {
    String[][] sa2 = new String[sa.length][];
    int cnt = 0;
    for (int i = 0; i < sa2.length; i++) {
      sa2[i] = getSizedLines(sa[i], fm, maximumWidth);
      cnt += sa2[i].length;
    }
    sa = new String[cnt];
    cnt = 0;
    for (int i = 0; i < sa2.length; i++)
      for (int j = 0; j < sa2[i].length; j++)
        sa[cnt++] = sa2[i][j];
    return sa;
  }

  private String[] createLines() {
    Vector v = new Vector();
    // Returning the delimiters lets the loop tell a line break that ends some text from an empty
    // line; for example, "a\n\nb" gives "a", "" and "b", and a trailing newline adds no line.
    StringTokenizer st = new StringTokenizer(text, "\n", true);
    boolean afterText = false;
    while (st.hasMoreElements()) {
      String s = st.nextToken();

      if (s.length() == 1 && s.charAt(0) == '\n') {
        if (afterText) {
          afterText = false;
          continue;
        }
        s = "";
      }
      if (s.length() > 0)
        afterText = true;
      v.addElement(s);
    }
    // Empty text produces no tokens and so an empty array, which later yields a 10 by 10 size.
    String[] sa = new String[v.size()];
    v.copyInto(sa);
    return sa;
  }

  private int getWidth(String[] sa, FontMetrics fm) {
    int max = 0;
    for (int i = 0; i < sa.length; i++) {
      int width = fm.stringWidth(sa[i]);
      if (width > max)
        max = width;
    }
    return max + 10;
  }

  private void drawLeftAlignedStrings(String[] sa, Graphics g, FontMetrics fm) {
    int h = fm.getHeight();
    for (int i = 0; i < sa.length; i++)
      g.drawString(sa[i], 5, (i + 1) * h);
  }

  private void drawRightAlignedStrings(String[] sa, Graphics g, FontMetrics fm) {
    int h = fm.getHeight();
    for (int i = 0; i < sa.length; i++) {
      int x = size.width - 5 - fm.stringWidth(sa[i]);
      // Each baseline sits one font height below the previous one, starting 5 pixels plus one
      // height from the top.
      g.drawString(sa[i], x, 5 + (i + 1) * h);
    }
  }

  private void drawCenterAlignedStrings(String[] sa, Graphics g, FontMetrics fm) {
    int h = fm.getHeight();
    for (int i = 0; i < sa.length; i++) {
      int x = (size.width - fm.stringWidth(sa[i])) / 2;
      g.drawString(sa[i], x, 5 + (i + 1) * h);
    }
  }

  /**
   * Wraps a line wider than maxWidth at spaces into lines of about equal width.
   */
  private String[] getSizedLines(String text, FontMetrics fm, int maxWidth) {
    int w = fm.stringWidth(text);
    if (w > maxWidth) {
      // Rounds the line count up, then aims every line at the average width; for example, w 1000
      // and maxWidth 400 give 3 lines of about 333 pixels.
      int lineCount = w / maxWidth;
      if (w % maxWidth != 0)
        lineCount++;
      int avg = w / lineCount;
      String[] sa = new String[lineCount];
      for (int i = 0; i < sa.length; i++)
        sa[i] = "";
      StringTokenizer st = new StringTokenizer(text, " ");
      int index = 0;
      String s = "";
      while (st.hasMoreTokens()) {
        String word = st.nextToken();
        if (s.length() > 0)
          s += " ";
        s += word;
        // Tests the line stored before this word was added, so a line ends only once it is already
        // wider than the average and may exceed it by one word.
        if (fm.stringWidth(sa[index]) > avg) {
          s = word;
          index++;
        }
        sa[index] = s;
      }
      return sa;
    }
    return new String[] { text };
  }
}
