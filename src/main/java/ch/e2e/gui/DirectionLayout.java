/*
 * Stacks every registered component top to bottom at its preferred size, in the order the
 * components were added. The whole stack is anchored at one of nine positions, chosen by a single
 * constraint that applies to the entire layout. The preferred size is the widest component by the
 * summed heights; it is cached until invalidateLayout clears it and is recomputed on each
 * layoutContainer call. Minimum and maximum sizes equal the preferred size, and a parent smaller
 * than that is treated as preferred size, so components overflow its right and bottom edges.
 */
package ch.e2e.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.Vector;

/**
 * This class provides a direction layout manager. Like the border layout
 * manager, but all components are stacked vertically and placed in one
 * direction only. The components always keep their preferred size.
 */
public class DirectionLayout implements LayoutManager2 {
  /**
   * Public position values, passed to the constructor or as the constraint of Container.add.
   */
  public static final Integer SOUTH = new Integer(1);
  public static final Integer SOUTH_WEST = new Integer(2);
  public static final Integer WEST = new Integer(3);
  public static final Integer NORTH_WEST = new Integer(4);
  public static final Integer NORTH = new Integer(5);
  public static final Integer NORTH_EAST = new Integer(6);
  public static final Integer EAST = new Integer(7);
  public static final Integer SOUTH_EAST = new Integer(8);
  public static final Integer CENTER = new Integer(9);
  
  /**
   * Integer objects cannot serve as switch case labels, so doLayout switches on these int mirrors;
   * each must equal the value of its Integer counterpart.
   */
  private static final int SOUTH_INT = 1;
  private static final int SOUTH_WEST_INT = 2;
  private static final int WEST_INT = 3;
  private static final int NORTH_WEST_INT = 4;
  private static final int NORTH_INT = 5;
  private static final int NORTH_EAST_INT = 6;
  private static final int EAST_INT = 7;
  private static final int SOUTH_EAST_INT = 8;
  private static final int CENTER_INT = 9;

  /**
   * Registration order is stacking order: the first component added is placed at the top.
   */
  private Vector components = new Vector();
  /**
   * One position for all components; it is not stored per component.
   */
  private int constraints = CENTER_INT;
  private Dimension preferredSize;

  /**
   * Constructor
   * 
   * @param constraints
   *          the layout constraints
   */
  public DirectionLayout(Integer constraints) {
    // A null argument throws here; a value outside 1 to 9 matches no branch in doLayout, so
    // components are never positioned.
    this.constraints = constraints.intValue();

  }

  @Override
  public void addLayoutComponent(Component comp, Object constraints) {
    components.addElement(comp);
    try {
      // An Integer constraint replaces the layout-wide position, so the last component added with
      // an Integer decides where all of them go; a null or non-Integer constraint throws inside
      // the try and leaves the position unchanged.
      this.constraints = ((Integer) constraints).intValue();
    } catch (Exception e) {
    }
  }

  @Override
  public void addLayoutComponent(String name, Component comp) {
    // The named form only registers the component and never changes the position.
    comp.setName(name);
    components.addElement(comp);
  }

  @Override
  public void removeLayoutComponent(Component comp) {
    components.removeElement(comp);
  }

  @Override
  public void layoutContainer(Container parent) {
    Dimension d = parent.getSize();
    // Recomputed rather than read from the cache, so changes in component sizes since the last
    // invalidation still take effect.
    evaluatePreferredSize();
    doLayout(d);
  }

  @Override
  public Dimension minimumLayoutSize(Container target) {
    // Returning the preferred size keeps the container from shrinking the stack below, or
    // stretching it beyond, its natural size.
    return preferredLayoutSize(target);
  }

  @Override
  public Dimension preferredLayoutSize(Container target) {
    // Filled lazily and kept until invalidateLayout resets it to null.
    if (preferredSize == null)
      evaluatePreferredSize();
    return preferredSize;
  }

  @Override
  public Dimension maximumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  @Override
  public float getLayoutAlignmentX(Container target) {
    return 0.0f;
  }

  @Override
  public float getLayoutAlignmentY(Container target) {
    return 0.0f;
  }

  @Override
  public void invalidateLayout(Container target) {
    preferredSize = null;
  }

  private void evaluatePreferredSize() {
    // For example, components of 50 by 20 and 80 by 40 give a preferred size of 80 by 60.
    int width = getMaxWidth();
    int height = getHeight();
    preferredSize = new Dimension(width, height);
  }

  private int getMaxWidth() {
    int max = 0;
    for (int i = 0; i < components.size(); i++) {
      int width = ((Component) components.elementAt(i)).getPreferredSize().width;
      if (width > max)
        max = width;
    }
    return max;
  }

  private int getHeight() {
    int height = 0;
    for (int i = 0; i < components.size(); i++)
      height += ((Component) components.elementAt(i)).getPreferredSize().height;
    return height;
  }

  private void doLayout(Dimension parent) {
    int width = parent.width;
    // Clamping keeps offsets such as (height - preferredSize.height) / 2 at zero or above, so the
    // stack never starts above or left of the parent's origin.
    if (width < preferredSize.width)
      width = preferredSize.width;
    int height = parent.height;
    if (height < preferredSize.height)
      height = preferredSize.height;

    // The case picks where the stack starts vertically (top, middle or bottom) and how each
    // component is placed horizontally (left edge, centred or right edge).
    switch (constraints) {
    case SOUTH_INT:
      doSouthLayout(width, height);
      break;
    case NORTH_INT:
      doNorthLayout(width, height);
      break;

    case NORTH_EAST_INT:
      doNorthEastLayout(width, height);
      break;

    case EAST_INT:
      doEastLayout(width, height);
      break;

    case SOUTH_EAST_INT:
      doSouthEastLayout(width, height);
      break;

    case SOUTH_WEST_INT:
      doSouthWestLayout(width, height);
      break;

    case WEST_INT:
      doWestLayout(width, height);
      break;

    case NORTH_WEST_INT:
      doNorthWestLayout(width, height);
      break;
    case CENTER_INT:
      doCenterLayout(width, height);
      break;
    default:
      break;
    }

  }

  private void doCenterLayout(int width, int height) {
    // For example, a height of 100 with a preferred height of 60 starts the stack at y 20; a
    // 50-wide component in a 200-wide parent gets x 75.
    int y = (height - preferredSize.height) / 2;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds((width - d.width) / 2, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doNorthLayout(int width, int height) {
    int y = 0;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds((width - d.width) / 2, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doNorthEastLayout(int width, int height) {
    int y = 0;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      // Each component is right-aligned on its own, so narrower components are indented more than
      // wider ones.
      comp.setBounds(width - d.width, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doEastLayout(int width, int height) {
    int y = (height - preferredSize.height) / 2;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds(width - d.width, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doSouthEastLayout(int width, int height) {
    // Starting at the height difference makes the bottom of the last component meet the
    // container's bottom edge.
    int y = height - preferredSize.height;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds(width - d.width, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doSouthLayout(int width, int height) {
    int y = height - preferredSize.height;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds((width - d.width) / 2, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doSouthWestLayout(int width, int height) {
    int y = height - preferredSize.height;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      // The west variants pin every component's left edge at x 0 and differ only in their starting
      // y.
      comp.setBounds(0, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doWestLayout(int width, int height) {
    int y = (height - preferredSize.height) / 2;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds(0, y, d.width, d.height);
      y += d.height;
    }
  }

  private void doNorthWestLayout(int width, int height) {
    int y = 0;
    for (int i = 0; i < components.size(); i++) {
      Component comp = (Component) components.elementAt(i);
      Dimension d = comp.getPreferredSize();
      comp.setBounds(0, y, d.width, d.height);
      y += d.height;
    }
  }

}
