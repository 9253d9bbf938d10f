package ch.e2e.awt;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * This class provides a message box with multiline text display facility. You
 * can add signs like \n to the text to get a new text line in the box.
 *
 */
public class MessageBox extends Dialog implements ActionListener {
  /**
   * Set only by the ownerless constructor, so close() disposes the frame it created.
   */
  private Frame hiddenOwner;

  /**
   * Constructor
   * 
   * @param text
   *          the text message
   * @param title
   *          the title text
   * @param owner
   *          the dialog owner
   */
  public MessageBox(String text, String title, Frame owner) {
    super(owner, title, true);
    addWindowListener();
    createGui(text);
  }

  /**
   * Constructor
   * 
   * @param text
   *          the text message
   * @param title
   *          the title text
   */
  public MessageBox(String text, String title) {
    // A Dialog needs a Frame owner, so a new frame that is never shown serves as one and is
    // disposed again on close.
    super(new Frame(), title, true);
    hiddenOwner = (Frame) getOwner();
    addWindowListener();
    createGui(text);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    // The Ok button is the only action source, and any action closes the box.
    close();
  }

  /**
   * center dialog on screen
   */
  public void centerOnScreen() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    centerDialog(new Rectangle(0, 0, screenSize.width, screenSize.height));
  }

  /**
   * center dialog over rectangle
   * 
   * @param bounds
   *          the bounds
   */
  public void centerDialog(Rectangle bounds) {
    // Packs first so the preferred size reflects the laid-out content. For example, a 300-wide
    // dialog over 800-wide bounds at x 0 gets x = 250.
    pack();
    Dimension dSize = getPreferredSize();
    int x = bounds.x + (bounds.width - dSize.width) / 2;
    // A dialog larger than the bounds is pinned to the top-left corner instead of getting a
    // negative position.
    if (x < 0)
      x = 0;
    int y = bounds.y + (bounds.height - dSize.height) / 2;
    if (y < 0)
      y = 0;
    setBounds(x, y, dSize.width, dSize.height);
  }

  /**
   * Hides and disposes this dialog before its hidden owner, so both the window close and the Ok
   * button release every native resource.
   */
  private void close() {
    setVisible(false);
    dispose();
    if (hiddenOwner != null)
      hiddenOwner.dispose();
  }

  private void addWindowListener() {
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent evt) {
        close();
      }
    });

  }

  private void createGui(String text) {
    setLayout(new BorderLayout());
    MultiLineLabel l = new MultiLineLabel(text);
    add(l, BorderLayout.CENTER);
    Button b = new Button("Ok");
    b.addActionListener(this);
    Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
    p.add(b);
    add(p, BorderLayout.SOUTH);
    // Packs so the box has a size even if it is shown without calling a centering method.
    pack();
  }
}
