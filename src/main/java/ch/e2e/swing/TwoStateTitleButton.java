/*
 * Title button that starts with the first of two icons and swaps between them, setting the pressed
 * icon to match.
 */
package ch.e2e.swing;

import javax.swing.Icon;

public class TwoStateTitleButton extends TitleButton {

  private Icon icon1;

  private Icon icon2;

  public TwoStateTitleButton(Icon icon1, Icon icon2) {
    super(icon1);
    this.icon1 = icon1;
    this.icon2 = icon2;
  }

  public void setIcon1() {
    setIcon(icon1);
    setPressedIcon(icon1);
  }

  public void setIcon2() {
    setIcon(icon2);
    setPressedIcon(icon2);
  }

}
