/*
 * A JSplitPane with a fixed divider size, a proportional divider location that can be set before
 * the pane has a size, and a cached UI of this package's SplitPaneUI type. A fraction given while
 * the pane has no width or height is stored and applied by getDividerLocation once a size exists.
 * The divider is visible only while both components are present, and this is rechecked each time a
 * side component is set.
 */
package ch.e2e.swing;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.plaf.basic.BasicSplitPaneDivider;

public class SplitPane extends JSplitPane {

    /**
     * Has no initializer, so a UI created during the superclass constructor is not reset
     * afterwards.
     */
    private SplitPaneUI ui;
    /**
     * Divider size applied on every setDividerSize call; changed only through setRealDividerSize.
     */
    private int realDividerSize = 5;
    /**
     * Pending fraction awaiting application; null once an absolute location has been set.
     */
    private Double proportionalLocation;

    public SplitPane() {
        this(JSplitPane.HORIZONTAL_SPLIT, false, null, null);
    }

    public SplitPane(int newOrientation) {
        this(newOrientation, false);
    }

    public SplitPane(int newOrientation, boolean newContinuousLayout) {
        this(newOrientation, newContinuousLayout, null, null);
    }

    public SplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
        this(newOrientation, false, newLeftComponent, newRightComponent);
    }

    public SplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
        super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
        // Field initializers run only after the superclass constructor, so realDividerSize is 0
        // while it runs; this call applies 5 once the object is built.
        setRealDividerSize(5);
    }

    public void setRealDividerSize(int dividerSize) {
        realDividerSize = dividerSize;
        super.setDividerSize(realDividerSize);
    }

    /**
     * The requested size is ignored, so any caller gets the real size instead.
     */
    public void setDividerSize(int newSize) {
        super.setDividerSize(realDividerSize);
    }

    /**
     * A value outside 0 to 1 reaches the superclass range check only when it is applied.
     */
    public void setDividerLocation(double proportionalLocation) {
        // Without a size the proportional location is kept and applied later
        if ((getOrientation() == VERTICAL_SPLIT && getHeight() == 0) || (getOrientation() == HORIZONTAL_SPLIT && getWidth() == 0)) {
            this.proportionalLocation = proportionalLocation;
        } else {
            this.proportionalLocation = null;
            super.setDividerLocation(proportionalLocation);
        }
    }

    /**
     * An absolute location drops any pending fraction so it is not reapplied later.
     */
    public void setDividerLocation(int location) {
        this.proportionalLocation = null;
        super.setDividerLocation(location);
    }

    /**
     * The fraction stays set, so each call reapplies it and the divider follows resizes. Example:
     * 0.3 stored at width 0, later width 500 with divider size 5, gives (500 - 5) * 0.3 = 148.5,
     * truncated to 148.
     */
    public int getDividerLocation() {
        if (proportionalLocation != null) {
            if ((getOrientation() == VERTICAL_SPLIT && getHeight() != 0) || (getOrientation() == HORIZONTAL_SPLIT && getWidth() != 0)) {
                super.setDividerLocation(proportionalLocation.doubleValue());
            }
        }
        return super.getDividerLocation();
    }

    /**
     * Created lazily and reused, so updateUI keeps this instance instead of asking the UI manager
     * for a new one.
     */
    public javax.swing.plaf.SplitPaneUI getUI() {
        if (ui == null) {
            ui = (SplitPaneUI) SplitPaneUI.createUI(this);
        }
        return ui;
    }

    /**
     * Top and bottom map to left and right so the divider visibility check runs for them too.
     */
    public void setBottomComponent(Component comp) {
        setRightComponent(comp);
    }

    public void setTopComponent(Component comp) {
        setLeftComponent(comp);
    }

    public void setLeftComponent(Component comp) {
        super.setLeftComponent(comp);
        setDividerVisible();
    }

    public void setRightComponent(Component comp) {
        super.setRightComponent(comp);
        setDividerVisible();
    }

    public void setUI(SplitPaneUI newUI) {
        ui = newUI;
        super.setUI(newUI);
    }

    public void updateUI() {
        setUI(getUI());
        revalidate();
    }

    private void setDividerVisible() {
        // Example: with only a left component set the divider is hidden, and setting a right
        // component shows it.
        BasicSplitPaneDivider divider = ((SplitPaneUI) getUI()).getDivider();
        if (divider != null) {
            divider.setVisible(leftComponent != null && rightComponent != null);
        }
    }
}
