package ch.e2e.swing;

import ch.e2e.resource.Translator;
import ch.e2e.swing.border.SelectSideEtchedBorder;
import ch.e2e.swing.event.CloseControlEvent;
import ch.e2e.swing.event.CloseControlEventMulticaster;
import ch.e2e.swing.event.CloseControlListener;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Extended JDialog with additional functions. Has the following features:
 * <p/>
 * <ul>
 * <li> Optional title panel with title logo, title and subtitle
 * <li> Adding view panels to content pane
 * <li> Additional buttons besides cancel and ok buttons
 * <li> Key bindings on escape and enter key
 * </ul>
 * <p/>
 * When having added additional component listeners or overwriting methods take care that the
 * functionality of the ModalDialog is not jeopardized.
 * Use addCloseControlListener() instead of adding a WindowListener to the ModalDialog.
 * <p/>
 * The ModalDialog is build up with the following main structure:
 * <br>+ ModalDialog
 * <br>+--+ titlePanel (titlePanel is optional and can be shown by using setTitlePanelVisible(true))
 * <br>|  +-- (BorderLayout:East) titleLogo (may be null)
 * <br>|  +-- (BorderLayout:Center)
 * <br>|      +-- (BorderLayout:North) internalTitle (may be null)
 * <br>|      +-- (BorderLayout:South) subTitle (may be null)
 * <br>+--+-- (BorderLayout:Center) viewPanel
 * <br>+--+-- (BorderLayout:South) button bar
 * <p/>
 * 'add' methods and method 'setLayout' of the ModalDialog will set the object to the viewPanel
 * and not to the used JDialog.
 * 'getLayout' will return the LayoutManager of the viewPanel.
 */
public class ModalDialog extends JDialog {
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    
    /**
     * Flags for the buttons argument. OK_CANCEL is OK | CANCEL, and NONE still builds a hidden
     * cancel button.
     */
    public static final int NONE = 0;
    public static final int OK = 1;
    public static final int CANCEL = 2;
    public static final int OK_CANCEL = 3;
    /**
     * The translator is static and shared by all dialogs. setLocale on one dialog changes the
     * language used for the buttons of dialogs created afterwards.
     */
    protected static Translator translator = new Translator("ch.e2e.swing.dialog", Locale.getDefault(), ModalDialog.class.getClassLoader());
    
    
    // Size defaults
    private int minimumWidth = 100;
    private int maximumWidth = 750;
    private int minimumHeight = 50;
    private int maximumHeight = 550;
    
    // Content Panes
    private JPanel southPanel;
    private JPanel leftButtonPanel;
    private JPanel centerButtonPanel;
    private JPanel rightButtonPanel;
    
    // Action Listeners
    private JButton okButton;
    private JButton cancelButton;
    private ArrayList<AbstractButton> buttons;
    private ButtonActionListener buttonListener;
    private ActionListener okListener;
    private ActionListener cancelListener;
    private CloseControlListener closingListener;
    
    // TitlePanel
    private JPanel titlePanel;
    private JLabel internalTitle;
    private MultiLineLabel subtitle;
    private JLabel titleLogo;

    private int closeOption; // 1 for ok action, 2 for cancel action
    private KeyStroke cancelKeyStroke;
    private AbstractAction cancelAction;
    private KeyStroke enterKeyStroke;
    private AbstractAction enterAction;
    private ArrayList<AbstractButton> additionalButtons = new ArrayList<AbstractButton>();
    private HashMap<AbstractButton, ArrayList<ActionListener>> buttonListeners = new HashMap<AbstractButton, ArrayList<ActionListener>>();
    private JPanel contentPane;
    private JPanel viewPanel;
    private boolean oneButtonWidth = true;
    private boolean closedByButton = false;
    
    /**
     * Creates a modal dialog with the given owning frame and parameters.
     * No windows title is set, no other title panel than the title logo set.
     * Setting of images as well as the title, subtitle and default buttons
     * are delegated to subsequent call.
     *
     * @param frame   owner frame of the dialog
     * @param buttons type of closing buttons to with which the dialog is closed.
     *                Possible buttons ok, cancel and a combination of those using the integer
     *                flags defined in this class.
     */
    public ModalDialog(Frame frame, int buttons) {
        this(frame, "", "", "", null, buttons);
    }
    
    /**
     * Creates a modal dialog with the given owning frame and parameters.
     * The windows title is set with the given parameter, any other title
     * panel component is hidden and if no ok button is wanted one should pass 0 for the
     * buttons parameter.
     *
     * @param frame   owner frame of the dialog
     * @param title   the window title of the dialog as given to the super constructor.
     * @param buttons type of closing buttons to with which the dialog is closed.
     *                Possible buttons ok, cancel and a combination of those using the integer
     *                flags defined in this class.
     */
    public ModalDialog(Frame frame, String title, int buttons) {
        this(frame, title, "", "", null, buttons);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param frame         owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Frame frame, String title, String internalTitle, int buttons) {
        this(frame, title, internalTitle, "", null, buttons);
    }
    
    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param frame         owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subTitle      string to set as the subtitle in the title panel
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Frame frame, String title, String internalTitle, String subTitle, int buttons) {
        this(frame, title, internalTitle, subTitle, null, buttons);
    }

    public ModalDialog(Frame frame, String title, String internalTitle, String subTitle, int buttons, boolean oneButtonWidth) {
        this(frame, title, internalTitle, subTitle, null, buttons, oneButtonWidth, true);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param frame         owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subtitle      string to set as the subtitle in the title panel
     * @param logo          optional logo as icon
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Frame frame, String title, String internalTitle, String subtitle, Icon logo, int buttons) {
        this(frame, title, internalTitle, subtitle, logo, buttons, true, true);
    }

    public ModalDialog(Frame frame, String title, String internalTitle, String subtitle, Icon logo, int buttons, boolean oneButtonWidth) {
        this(frame, title, internalTitle, subtitle, logo, buttons, oneButtonWidth, true);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param frame         owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subtitle      string to set as the subtitle in the title panel
     * @param logo          optional logo as icon
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     * @param modal         if true, the dialog will be made modal, otherwise modeless
     */
    public ModalDialog(Frame frame, String title, String internalTitle, String subtitle, Icon logo, int buttons, boolean oneButtonWidth, boolean modal) {
        // A null owner is replaced by a new frame, so centering on the owner always has bounds to
        // use.
        super(frame == null ? new JFrame() : frame, title, modal);
        this.oneButtonWidth = oneButtonWidth;
        initialize(internalTitle, subtitle, logo, buttons);
    }
    
    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog  owner frame of the dialog
     * @param buttons type of closing buttons to with which the dialog is closed.
     *                Possible buttons ok, cancel and a combination of those using the integer
     *                flags defined in this class.
     */
    public ModalDialog(Dialog dialog, int buttons) {
        this(dialog, "", "", "", buttons);
    }
    
    /**
     * Creates a modal dialog with the given owning frame and parameters.
     * The windows title is set with the given parameter, any other title
     * panel component is hidden and if no ok button is wanted one should pass 0 for the
     * buttons parameter.
     *
     * @param dialog  owner frame of the dialog
     * @param title   the window title of the dialog as given to the super constructor.
     * @param buttons type of closing buttons to with which the dialog is closed.
     *                Possible buttons ok, cancel and a combination of those using the integer
     *                flags defined in this class.
     */
    public ModalDialog(Dialog dialog, String title, int buttons) {
        this(dialog, title, "", "", buttons);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog        owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Dialog dialog, String title, String internalTitle, int buttons) {
        this(dialog, title, internalTitle, "", buttons);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog        owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subTitle      string to set as the subtitle in the title panel
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Dialog dialog, String title, String internalTitle, String subTitle, int buttons) {
        this(dialog, title, internalTitle, subTitle, null, buttons);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog        owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subtitle      string to set as the subtitle in the title panel
     * @param logo          optional logo as icon
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Dialog dialog, String title, String internalTitle, String subtitle, Icon logo, int buttons) {
        this(dialog, title, internalTitle, subtitle, logo, buttons, true, true);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog        owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subtitle      string to set as the subtitle in the title panel
     * @param logo          optional logo as icon
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     */
    public ModalDialog(Dialog dialog, String title, String internalTitle, String subtitle, Icon logo, int buttons, boolean oneButtonWidth) {
        this(dialog, title, internalTitle, subtitle, logo, buttons, oneButtonWidth, true);
    }

    public ModalDialog(Dialog dialog, String title, String internalTitle, String subTitle, int buttons, boolean oneButtonWidth) {
        this(dialog, title, internalTitle, subTitle, null, buttons, oneButtonWidth, true);
    }

    /**
     * Creates a modal dialog with the given owning frame and parameters.
     *
     * @param dialog        owner frame of the dialog
     * @param title         the window title of the dialog as given to the super constructor.
     * @param internalTitle the internal title of the dialog
     * @param subtitle      string to set as the subtitle in the title panel
     * @param logo          optional logo as icon
     * @param buttons       type of closing buttons to with which the dialog is closed.
     *                      Possible buttons ok, cancel and a combination of those using the integer
     *                      flags defined in this class.
     * @param modal         if true, the dialog will be made modal, otherwise modeless
     */
    public ModalDialog(Dialog dialog, String title, String internalTitle, String subtitle, Icon logo, int buttons, boolean oneButtonWidth, boolean modal) {
        // Same as for frames: a null owner dialog becomes a new JDialog.
        super(dialog == null ? new JDialog() : dialog, title, modal);
        this.oneButtonWidth = oneButtonWidth;
        initialize(internalTitle, subtitle, logo, buttons);
    }
    
    /**
     * Adds a control which is asked if the dialog can be closed.
     *
     * @param listener control to ask before closing
     */
    public void addCloseControlListener(CloseControlListener listener) {
        // hideDialog asks the combined listener and closes only when it returns true. The close
        // type it receives is OK or CANCEL.
        closingListener = CloseControlEventMulticaster.addListener(closingListener, listener);
    }
    
    /**
     * Removes the control which is asked if the dialog can be closed.
     *
     * @param listener control to remove
     */
    public void removeCloseControlListener(CloseControlListener listener) {
        closingListener = CloseControlEventMulticaster.removeListener(closingListener, listener);
    }

    /**
     * viewPanel is null until initialize runs, including while the JDialog constructor runs. Calls
     * made during that time go to JDialog's own handling; afterwards components go to the view
     * panel rather than the content pane.
     */
    public Component add(Component component) {
        if (viewPanel != null) {
            return viewPanel.add(component);
        } else {
            return super.add(component);
        }
    }

    public Component add(Component component, int i) {
        if (viewPanel != null) {
            return viewPanel.add(component, i);
        } else {
            return super.add(component, i);
        }
    }

    public void add(Component component, Object object) {
        if (viewPanel != null) {
            viewPanel.add(component, object);
        } else {
            super.add(component, object);
        }
    }

    public void add(Component component, Object object, int i) {
        if (viewPanel != null) {
            viewPanel.add(component, object, i);
        } else {
            super.add(component, object, i);
        }
    }

    public void remove(Component component) {
        if (viewPanel != null) {
            viewPanel.remove(component);
        } else {
            super.remove(component);
        }
    }

    public void remove(int i) {
        if (viewPanel != null) {
            viewPanel.remove(i);
        } else {
            super.remove(i);
        }
    }

    public void removeAll() {
        if (viewPanel != null) {
            viewPanel.removeAll();
        } else {
            super.removeAll();
        }
    }

    /**
     * Counts only what was added to the view panel, and is 0 before initialize.
     */
    public int getAddedComponentCount() {
        if (viewPanel != null) {
            return viewPanel.getComponentCount();
        }
        return 0;
    }

    /**
     * Does nothing before initialize; afterwards the border goes on the view panel only.
     */
    public void setBorder(Border border) {
        if (viewPanel != null) {
            viewPanel.setBorder(border);
        }
    }

    public void setLayout(LayoutManager layoutManager) {
        if (viewPanel == null) {
            super.setLayout(layoutManager);
        } else {
            viewPanel.setLayout(layoutManager);
        }
    }

    public LayoutManager getLayout() {
        LayoutManager layout;
        if (viewPanel == null) {
            layout = super.getLayout();
        } else {
            layout = viewPanel.getLayout();
        }
        return layout;
    }
    
    /**
     * Shows the dialog centered on the parent/owner and packs the dialog's size to its preferred size
     *
     * @return Close option, as OK = 1 for ok and CANCEL = 2 for cancel
     */
    public int showDialog() {
        // Centers on the owner and packs. The other overloads pass centerOnScreen as true, so the
        // screen is used whenever centerOnOwner is false.
        return showDialog(true, true, true);
    }

    /**
     * Shows the dialog centered on owner or screen and packs the dialog's size to its preferred size
     *
     * @param centerOnOwner
     * @return Close option, as OK = 1 for ok and CANCEL = 2 for cancel
     */
    public int showDialog(boolean centerOnOwner) {
        return showDialog(centerOnOwner, true, true);
    }

    /**
     * Shows the dialog centered on owner or screen and optionally packs the dialog's size to its preferred size
     *
     * @param centerOnOwner
     * @param pack
     * @return Close option, as OK = 1 for ok and CANCEL = 2 for cancel
     */
    public int showDialog(boolean centerOnOwner, boolean pack) {
        return showDialog(centerOnOwner, true, pack);
    }

    /**
     * Shows the dialog centered on owner or screen and optionally packs the dialog's size to its preferred size
     *
     * @param centerOnOwner
     * @param centerOnScreen
     * @param pack
     * @return Close option, as OK = 1 for ok and CANCEL = 2 for cancel
     */
    public int showDialog(boolean centerOnOwner, boolean centerOnScreen, boolean pack) {
        updateGui(pack, centerOnOwner, centerOnScreen);
        return showDialogNoGuiUpdate();
    }

    /**
     * Shows the dialog without packing, width equalizing, centering or resetting closeOption, so
     * the previous close's value remains unless updateGui ran first. Without updateGui the stored
     * listener map is empty and nothing is reattached.
     */
    public int showDialogNoGuiUpdate() {
        // For a modal dialog this call blocks until the dialog is hidden, so listeners are
        // restored and closeOption is read only after closing. A modeless dialog returns at once,
        // with closeOption still at the value set by updateGui.
        setVisible(true);
        removeButtonListeners();
        setSize(getBounds().width, getBounds().height);
        return closeOption;
    }

    public void updateGui(boolean pack, boolean centerOnOwner, boolean centerOnScreen) {
        setButtonWidth();
        
        // Default to cancel unless the dialog is closed by the ok action
        closeOption = CANCEL;

        // pack runs twice; the second pass starts from the sizes and layout produced by the first.
        if (pack) {
            // Set dialog to preferred size
            pack();
            pack();
        }

        if (centerOnOwner) {
            centerOnOwner();
        } else if (centerOnScreen) {
            centerOnScreen();
        }

        findButtonListeners();
    }

    /**
     * Before the dialog is shown, every action listener except the shared buttonListener is taken
     * off each close-dialog button and stored for that button. ButtonActionListener then runs the
     * stored listeners itself, in stored order, and only afterwards calls hideDialog. They
     * therefore run while the dialog is still up and before the close-control check.
     */
    private void findButtonListeners() {
        int length = additionalButtons.size();
        for (int i = 0; i < length; i++) {
            AbstractButton button = additionalButtons.get(i);
            ArrayList<ActionListener> listenerList = new ArrayList<ActionListener>();
            ActionListener[] listeners = button.getActionListeners();
            for (ActionListener listener : listeners) {
                if (!listener.equals(buttonListener)) {
                    listenerList.add(listener);
                    button.removeActionListener(listener);
                }
            }
            buttonListeners.put(button, listenerList);
        }
    }

    /**
     * Runs after setVisible(true) returns. It reattaches the listeners that findButtonListeners
     * took off, then clears each map entry. Outside a showDialog call the map is empty, so a
     * close-dialog button's own listeners fire directly and buttonListener only hides the dialog.
     */
    private void removeButtonListeners() {
        int length = additionalButtons.size();
        for (int i = 0; i < length; i++) {
            AbstractButton button = additionalButtons.get(i);
            ArrayList<ActionListener> listenerList = buttonListeners.get(button);
            if (listenerList != null) {
                int lengthList = listenerList.size();
                for (int j = 0; j < lengthList; j++) {
                    ActionListener listener = listenerList.get(j);
                    button.addActionListener(listener);
                }
            }
            buttonListeners.remove(button);
        }
    }

    /**
     * Defines the minimum allowed width of the dialog when it is centered.
     */
    public int getMinimumWidth() {
        return minimumWidth;
    }
    
    /**
     * @see #getMinimumWidth
     */
    public void setMinimumWidth(int minimumWidth) {
        this.minimumWidth = minimumWidth;
    }
    
    public int getMinimumHeight() {
        return minimumHeight;
    }

    public void setMinimumHeight(int minimumHeight) {
        this.minimumHeight = minimumHeight;
    }

    /**
     * Defines the maximum allowed width of the dialog when it is centered.
     */
    public int getMaximumWidth() {
        return maximumWidth;
    }

    /**
     * @see #getMaximumWidth
     */
    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
    }

    /**
     * Defines the maximum allowed height of the dialog when it is centered.
     */
    public int getMaximumHeight() {
        return maximumHeight;
    }

    /**
     * @see #getMaximumHeight
     */
    public void setMaximumHeight(int maximumHeight) {
        this.maximumHeight = maximumHeight;
    }

    /**
     * Container.remove does nothing on a panel that does not hold the button, so every panel is
     * tried.
     */
    public void removeButton(AbstractButton button) {
        if (leftButtonPanel != null) {
            leftButtonPanel.remove(button);
        }
        if (rightButtonPanel != null) {
            rightButtonPanel.remove(button);
        }
        centerButtonPanel.remove(button);
        buttons.remove(button);
        additionalButtons.remove(button);
    }

    public void addButton(AbstractButton button, int position) {
        addButton(button, position, false);
    }

    /**
     * Adds an button in the specified position on the Dialog button bar.
     * Position can be SwingConstants.RIGHT or SwingConstants.LEFT, other values are ignored.
     *
     * @param button      to add
     * @param position    use SwingConstants.RIGHT or LEFT
     * @param closeDialog if the dialog should be closed if button is pressed
     */
    public void addButton(AbstractButton button, int position, boolean closeDialog) {
        if (button != null) {
            // position is compared with the SwingConstants values (LEFT is 2, RIGHT is 4), not
            // with this class's LEFT, CENTER and RIGHT. ModalDialog.RIGHT equals
            // SwingConstants.LEFT, and ModalDialog.LEFT matches neither, so such a button is
            // silently dropped.
            if (position == SwingConstants.RIGHT) {
                addRightButton(button, closeDialog);
            } else if (position == SwingConstants.LEFT) {
                addLeftButton(button, closeDialog);
            }
        }
    }

    public void appendButton(AbstractButton button) {
        appendButton(button, false);
    }

    public void appendButton(AbstractButton button, boolean closeDialog) {
        if (button != null) {
            appendButton(button, centerButtonPanel, closeDialog);
        }
    }

    public void insertButton(AbstractButton button, int index) {
        insertButton(button, index, false);
    }

    public void insertButton(AbstractButton button, int index, boolean closeDialog) {
        if (button != null) {
            int buttonCount = centerButtonPanel.getComponentCount();
            if (index > buttonCount) {
                appendButton(button, centerButtonPanel, closeDialog);
            } else {
                if (oneButtonWidth) {
                    // Same column rebuild as the private appendButton. An index above the
                    // component count appends, and a valid index shifts later buttons to the
                    // right.
                    centerButtonPanel.setLayout(new GridLayout(1, buttonCount + 1));
                }
                centerButtonPanel.add(button, index);
                if (closeDialog) {
                    button.addActionListener(buttonListener);
                    additionalButtons.add(button);
                }
                buttons.add(button);
            }
        }
    }

    /**
     * The button gets the close behaviour but is not placed in the bar and not added to buttons.
     * It is therefore left out of width equalizing and of the enter-key focus search.
     */
    public void addCloseDialogButton(JButton button) {
        button.addActionListener(buttonListener);
        additionalButtons.add(button);
    }

    /**
     * Adds a listener getting involved on successful closes by the ok button
     * With out listeners only the closeOption (OK) is set.
     */
    public void addOkActionListener(ActionListener listener) {
        okListener = AWTEventMulticaster.add(okListener, listener);
    }
    
    /**
     * Adds a listener getting involved on cancelations by the cancel button or by
     * pressing escape.
     * With out listeners only the closeOption (CANCEL) is set.
     */
    public void addCancelActionListener(ActionListener listener) {
        cancelListener = AWTEventMulticaster.add(cancelListener, listener);
    }

    /**
     * Enables or disables the ok button of the dialog. The enter key binding is only
     * active when the ok button is enabled and visible.
     *
     * @param enabled true to enable false to disable it.
     */
    public void setOkButtonEnabled(boolean enabled) {
        if (okButton != null) {
            okButton.setEnabled(enabled);
            if (enabled && okButton.isVisible()) {
                // The enter binding exists only while the ok button is both enabled and visible,
                // so each of the two setters checks the other state.
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "enter");
            } else {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(enterKeyStroke);
            }
        }
    }

    /**
     * Shows or hides the ok button of the dialog.
     *
     * @param visible true to show false to hide it.
     */
    public void setOkButtonVisible(boolean visible) {
        if (okButton != null) {
            okButton.setVisible(visible);
            if (okButton.isEnabled() && visible) {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enterKeyStroke, "enter");
            } else {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(enterKeyStroke);
            }
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    /**
     * Enables or disables the cancel button of the dialog. The escape key binding is only
     * active when the cancel button is enabled and visible.
     *
     * @param enabled true to enable false to disable it.
     */
    public void setCancelButtonEnabled(boolean enabled) {
        if (cancelButton != null) {
            cancelButton.setEnabled(enabled);
            if (enabled && cancelButton.isVisible()) {
                // Same rule for escape: it is bound only while the cancel button is enabled and
                // visible.
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(cancelKeyStroke, "escape");
            } else {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(cancelKeyStroke);
            }
        }
    }

    /**
     * Shows or hides the cancel button of the dialog.
     *
     * @param visible true to show false to hide it.
     */
    public void setCancelButtonVisible(boolean visible) {
        if (cancelButton != null) {
            cancelButton.setVisible(visible);
            if (cancelButton.isEnabled() && visible) {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(cancelKeyStroke, "escape");
            } else {
                getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(cancelKeyStroke);
            }
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    public String getOkButtonText() {
        return okButton == null ? null : okButton.getText();
    }

    public void setOkButtonText(String text) {
        if (okButton != null) {
            okButton.setText(text);
        }
    }

    public String getCancelButtonText() {
        return cancelButton == null ? null : cancelButton.getText();
    }

    public void setCancelButtonText(String text) {
        if (cancelButton != null) {
            cancelButton.setText(text);
        }
    }

    /**
     * These setters only ever show the title panel. Clearing the logo or text leaves it visible,
     * so use setTitlePanelVisible(false) to hide it.
     */
    public void setTitleLogo(Icon icon) {
        titleLogo.setIcon(icon);
        if (icon != null) {
            titlePanel.setVisible(true);
        }
    }
    
    public void setInternalTitle(String title) {
        internalTitle.setText(title);
        if (title != null && title.length() > 0) {
            titlePanel.setVisible(true);
        }
    }
    
    public void setSubtitle(String text) {
        subtitle.setText(text);
        if (text != null && text.length() > 0) {
            titlePanel.setVisible(true);
        }
    }
    
    public void setTitlePanelVisible(boolean b) {
        titlePanel.setVisible(b);
    }

    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (translator != null) {
            translator.setLocale(locale);
            // Overwrites any text set through setOkButtonText or setCancelButtonText with the
            // translation.
            if (okButton != null) {
                okButton.setText(translator.getTranslation("ok", "ok"));
            }
            if (cancelButton != null) {
                cancelButton.setText(translator.getTranslation("cancel", "cancel"));
            }
        }
    }

    public boolean isClosedByButton() {
        return closedByButton;
    }
    
    /**
     * To be overwritten in sub classes if they need to do anything on
     * closing when the cancel button is pressed and which could avoid
     * closing of the dialog.
     *
     * @return returns if the dialog should be finalized. for canceling the method returns true.
     */
    protected boolean doOnCancel() {
        return true;
    }
    
    /**
     * To be overwritten in sub classes if they need to do anything on
     * closing when the ok button is pressed and which could avoid
     * closing of the dialog.
     *
     * @return returns if the dialog should be finalized.
     */
    protected boolean doOnOk() {
        return true;
    }
    
    protected final void cancelDialog() {
        cancelDialog(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "cancel"));
    }
    
    protected final void cancelDialog(ActionEvent actionEvent) {
        // Escape and the window close box also end up here, so a missing or disabled cancel button
        // makes both do nothing.
        if (cancelButton != null && cancelButton.isEnabled()) {
            if (doOnCancel()) {
                // Same order as okDialog: a close-control veto comes only after the cancel
                // listeners have run.
                closeOption = CANCEL;
                if (cancelListener != null) {
                    cancelListener.actionPerformed(actionEvent);
                }
                hideDialog(CloseControlEvent.CANCEL);
            }
        }
    }
    
    protected final void okDialog() {
        okDialog(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ok"));
    }
    
    protected final void okDialog(ActionEvent actionEvent) {
        if (okButton != null && okButton.isEnabled()) {
            if (doOnOk()) {
                // closeOption and the ok listeners are updated before the close-control check in
                // hideDialog. If a close-control listener vetoes, the dialog stays open with
                // closeOption already OK and the listeners already notified. A false from doOnOk
                // leaves everything unchanged.
                closeOption = OK;
                if (okListener != null) {
                    okListener.actionPerformed(actionEvent);
                }
                hideDialog(CloseControlEvent.OK);
            }
        }
    }
    
    /**
     * Order matters here. contentPane must exist before the title panel and button bar are added
     * to it, and buttonListener must exist before addButtons attaches it. addKeyBindings sets the
     * keystrokes that the button enable and visible setters use.
     */
    private void initialize(String title, String subtitle, Icon logo, int defaultButtons) {
        getContentPane().setLayout(new BorderLayout(0, 0));
        contentPane = new JPanel(new BorderLayout(0, 0));
        getContentPane().add(contentPane, BorderLayout.CENTER);
        viewPanel = new JPanel(new BorderLayout());
        contentPane.add(viewPanel, BorderLayout.CENTER);
        createTitlePanel(title, subtitle, logo);
        buttonListener = new ButtonActionListener();
        addButtons(defaultButtons);
        setWindowEventHandling();
        addKeyBindings();
    }
    
    private void createTitlePanel(String title, String subtitle, Icon logo) {
        titlePanel = new JPanel(new BorderLayout());
        // Hidden by default. The logo and label creators each show it only for a non-null logo or
        // non-empty text.
        titlePanel.setVisible(false);
        titlePanel.setOpaque(true);
        titlePanel.setBackground(Color.white);
        SelectSideEtchedBorder border = new SelectSideEtchedBorder(SelectSideEtchedBorder.BOTTOM);
        titlePanel.setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(3, 10, 3, 10)));
        
        JPanel labelPanel = new JPanel(new BorderLayout());
        labelPanel.setOpaque(true);
        labelPanel.setBackground(Color.white);
        createInternalTitleLabel(title, labelPanel);
        createSubtitleLabel(subtitle, labelPanel);
        titlePanel.add(labelPanel, BorderLayout.CENTER);
        
        createTitleLogo(logo);
        
        contentPane.add(titlePanel, BorderLayout.NORTH);
    }
    
    private void createTitleLogo(Icon logo) {
        titleLogo = new JLabel();
        titleLogo.setBorder(BorderFactory.createEmptyBorder(3, 10, 5, 5));
        titlePanel.add(titleLogo, BorderLayout.EAST);
        if (logo != null) {
            titleLogo.setIcon(logo);
            titlePanel.setVisible(true);
        }
    }
    
    private void createInternalTitleLabel(String title, JPanel labelPanel) {
        internalTitle = new JLabel("", SwingConstants.LEFT);
        internalTitle.setFont(new Font("Dialog", Font.BOLD, 12));
        internalTitle.setBorder(BorderFactory.createEmptyBorder(6, 10, 3, 0));
        internalTitle.setVerticalAlignment(SwingConstants.BOTTOM);
        internalTitle.setForeground(Color.black);
        labelPanel.add(internalTitle, BorderLayout.NORTH);
        if (title != null && title.length() > 0) {
            internalTitle.setText(title);
            titlePanel.setVisible(true);
        }
    }
    
    private void createSubtitleLabel(String subtitle, JPanel labelPanel) {
        this.subtitle = new MultiLineLabel("");
        this.subtitle.setHorizontalAlignment(SwingConstants.LEFT);
        this.subtitle.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.subtitle.setVerticalAlignment(SwingConstants.TOP);
        this.subtitle.setBorder(BorderFactory.createEmptyBorder(0, 30, 6, 0));
        this.subtitle.setForeground(Color.black);
        labelPanel.add(this.subtitle, BorderLayout.SOUTH);
        if (subtitle != null && subtitle.length() > 0) {
            this.subtitle.setText(subtitle);
            titlePanel.setVisible(true);
        }
    }
    
    /**
     * A close-control listener returning false keeps the dialog open and nothing is reset.
     * Otherwise the window is hidden and its native resources are released with dispose.
     */
    private void hideDialog(int closeType) {
        if (closingListener != null) {
            CloseControlEvent ev = new CloseControlEvent(this, closeType);
            if (!closingListener.checkClosing(ev)) {
                return;
            }
        }
        closedByButton = false;
        setVisible(false);
        dispose();
    }
    
    /**
     * Sets window closing to do nothing
     * and adds a window listener which tries to close the
     * window with the following priorities:
     * 1) if cancel button is set use cancel priorities
     * 2) if ok button is set use ok priorities
     *
     */
    private void setWindowEventHandling() {
        // DO_NOTHING_ON_CLOSE routes the close box through the listener below, so doOnCancel,
        // doOnOk and close-control listeners can keep the dialog open.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                closedByButton = false;
                // Without a cancel button the close box acts as ok, which still needs an enabled
                // ok button. With a cancel button present but disabled, closing the window does
                // nothing and does not fall back to ok.
                if (cancelButton == null) {
                    okDialog();
                } else {
                    cancelDialog();
                }
            }
        });
    }
    
    private void addKeyBindings() {
        // Root pane bindings of this kind fire while any component inside the dialog has focus.
        InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        ActionMap actionMap = getRootPane().getActionMap();
        
        cancelKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        inputMap.put(cancelKeyStroke, "escape");
        cancelAction = new AbstractAction("escape") {
            public void actionPerformed(ActionEvent ev) {
                cancelDialog();
            }
        };
        actionMap.put("escape", cancelAction);
        
        enterKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        inputMap.put(enterKeyStroke, "enter");
        enterAction = new AbstractAction("enter") {
            public void actionPerformed(ActionEvent ev) {
                // Enter clicks whichever bar button has focus. With none focused it clicks ok, or
                // cancel when there is no ok button. doClick on a disabled button does nothing.
                AbstractButton button = null;
                int length = buttons.size();
                for (int i = 0; i < length; i++) {
                    AbstractButton tempButton = buttons.get(i);
                    if (tempButton.hasFocus()) {
                        button = tempButton;
                    }
                }
                if (button == null) {
                    if (okButton == null) {
                        button = cancelButton;
                    } else {
                        button = okButton;
                    }
                }
                button.doClick();
            }
        };
        actionMap.put("enter", enterAction);
    }
    
    private void addButtons(int defaultButtons) {
        buttons = new ArrayList<AbstractButton>();
        southPanel = new JPanel(new BorderLayout(0, 0));
        JPanel center = null;
        if (oneButtonWidth) {
            center = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            // With one button width the grid sits in a right-aligned FlowLayout, so it keeps its
            // preferred size instead of stretching across the bar. GridLayout gives every cell the
            // same width.
            int buttonCount = (defaultButtons == OK_CANCEL ? 2 : 1);
            centerButtonPanel = new JPanel(new GridLayout(1, buttonCount));
            center.add(centerButtonPanel);
            center.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
            southPanel.add(center, BorderLayout.CENTER);
        } else {
            centerButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
            centerButtonPanel.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
            southPanel.add(centerButtonPanel, BorderLayout.CENTER);
        }
        
        // OK and CANCEL are bit flags, so OK_CANCEL (3) creates both buttons, ok first and then
        // cancel.
        if ((defaultButtons & OK) > 0) {
            okButton = new JButton(translator.getTranslation("ok", "ok"));
            okButton.addActionListener(buttonListener);
            getRootPane().setDefaultButton(okButton);
            buttons.add(okButton);
            centerButtonPanel.add(okButton);
            okButton.doLayout();
            getRootPane().setDefaultButton(okButton);
        }
        
        // NONE still creates a cancel button, but the button bar is never added to the dialog. The
        // button stays hidden, yet escape and the close box still cancel through cancelDialog
        // because the button exists and is enabled.
        if ((defaultButtons & CANCEL) > 0 || defaultButtons == NONE) {
            cancelButton = new JButton(translator.getTranslation("cancel", "cancel"));
            cancelButton.addActionListener(buttonListener);
            buttons.add(cancelButton);
            centerButtonPanel.add(cancelButton);
            cancelButton.doLayout();
            // The cancel button becomes the root pane default button only when there is no ok
            // button.
            if (okButton == null) {
                getRootPane().setDefaultButton(cancelButton);
            }
        }
        
        SelectSideEtchedBorder selectBorder = new SelectSideEtchedBorder(SelectSideEtchedBorder.TOP);
        Border border = BorderFactory.createEmptyBorder(6, 3, 6, 3);
        Border compoundBorder = BorderFactory.createCompoundBorder(selectBorder, border);
        southPanel.setBorder(compoundBorder);
        // With NONE the south panel stays detached, so buttons added later on the left, right or
        // center are not shown either.
        if (defaultButtons == NONE) {
            return;
        }
        contentPane.add(southPanel, BorderLayout.SOUTH);
    }
    
    private void addRightButton(AbstractButton button, boolean closeDialog) {
        if (rightButtonPanel == null) {
            if (oneButtonWidth) {
                JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                right.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
                rightButtonPanel = new JPanel();
                right.add(rightButtonPanel);
                southPanel.add(right, BorderLayout.EAST);
            } else {
                rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                rightButtonPanel.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
                southPanel.add(rightButtonPanel, BorderLayout.EAST);
            }
        }
        appendButton(button, rightButtonPanel, closeDialog);
    }
    
    private void addLeftButton(AbstractButton button, boolean closeDialog) {
        if (leftButtonPanel == null) {
            if (oneButtonWidth) {
                JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                left.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
                leftButtonPanel = new JPanel();
                left.add(leftButtonPanel);
                southPanel.add(left, BorderLayout.WEST);
            } else {
                leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
                leftButtonPanel.setBorder(BorderFactory.createEmptyBorder(6, 3, 6, 3));
                southPanel.add(leftButtonPanel, BorderLayout.WEST);
            }
        }
        appendButton(button, leftButtonPanel, closeDialog);
    }
    
    private void appendButton(AbstractButton button, JPanel panel, boolean closeDialog) {
        if (oneButtonWidth) {
            // The grid is rebuilt with one more column before each add, so every button gets its
            // own cell. For example, two buttons already present give GridLayout(1, 3).
            int columnCount = panel.getComponentCount() + 1;
            panel.setLayout(new GridLayout(1, columnCount));
        }
        panel.add(button);
        buttons.add(button);
        if (closeDialog) {
            button.addActionListener(buttonListener);
            additionalButtons.add(button);
        }
    }
    
    /**
     * Gives all bar buttons the width of the widest visible one. For example, preferred widths 60,
     * 85 and 72 all become 85, with heights unchanged. Hidden buttons get the width too but do not
     * count toward it.
     */
    private void setButtonWidth() {
        if (oneButtonWidth) {
            int maxWidth = 0;
            int length = buttons.size();
            for (int i = 0; i < length; i++) {
                AbstractButton button = buttons.get(i);
                if (button.isVisible()) {
                    // Clearing the fixed preferred size makes the button measure its width from
                    // its current text again. Otherwise a width fixed by an earlier call would
                    // stay in place and could never shrink.
                    button.setPreferredSize(null);
                    button.doLayout();
                    maxWidth = Math.max(button.getPreferredSize().width, maxWidth);
                }
            }
            for (int i = 0; i < length; i++) {
                AbstractButton button = buttons.get(i);
                button.setPreferredSize(new Dimension(maxWidth, button.getPreferredSize().height));
                button.invalidate();
            }
        }
    }
    
    private void centerOnOwner() {
        // getOwner is never null because the constructors replace a null owner with a new window.
        // That window is never shown and sits at the origin with zero size, so the dialog ends up
        // in the top-left corner.
        Rectangle bounds = getOwner().getBounds();
        center(bounds);
    }
    
    private void centerOnScreen() {
        Rectangle bounds = new Rectangle(new Point(0, 0), Toolkit.getDefaultToolkit().getScreenSize()); // positioning within screen bounds
        center(bounds);
    }
    
    /**
     * Size limits are enforced only here. When both centering flags are false, showDialog neither
     * moves the dialog nor applies the minimum and maximum sizes.
     */
    private void center(Rectangle bounds) {
        boolean sizeChanged = false;
        Dimension dialogSize = getSize();
        
        // Set corrects either wrt to minimum or maximum
        if (dialogSize.width < getMinimumWidth()) {
            dialogSize.width = getMinimumWidth();
            setSize(dialogSize);
            sizeChanged = true;
        } else if (dialogSize.width > getMaximumWidth()) {
            // Narrowing the dialog to the maximum width may make its content taller, so heights
            // are measured before and after the narrower layout and the growth is added. For
            // example, 40 + 200 + 35 = 275 before and 60 + 260 + 35 = 355 after raise the height
            // by 80 + 5 = 85, before the maximum-height clamp below.
            int titleHeight = titlePanel.getHeight();
            int viewHeight = viewPanel.getHeight();
            int southHeight = southPanel.getHeight();
            int height0 = titleHeight;
            height0 += viewHeight;
            height0 += southHeight;

            dialogSize.width = getMaximumWidth();
            setSize(dialogSize);
            SwingUtilities.updateComponentTreeUI(this);
            doLayout();
            SwingUtilities.updateComponentTreeUI(this);

            // Each part takes the larger of its old and new height, so a part that became shorter
            // cannot reduce the added height.
            int height1 = Math.max(titleHeight, titlePanel.getHeight());
            height1 += Math.max(viewHeight, viewPanel.getPreferredSize().height);
            height1 += Math.max(southHeight, southPanel.getHeight());

            dialogSize.width = getMaximumWidth();
            if (height1 > height0) {
                dialogSize.height += height1 - height0 + 5;
            }
            sizeChanged = true;
        }

        // The height limits are applied after the width step, so added height is cut back to
        // maximumHeight. For example, 635 with the default maximum of 550 becomes 550.
        if (dialogSize.height < getMinimumHeight()) {
            dialogSize.height = getMinimumHeight();
            sizeChanged = true;
        } else if (dialogSize.height > getMaximumHeight()) {
            dialogSize.height = getMaximumHeight();
            sizeChanged = true;
        }

        // Calculate and set position
        int xPos = bounds.x + (bounds.width - dialogSize.width) / 2;
        // minimum 0 to make sure a title bar is viewable
        if (xPos < 0) {
            // For example, an owner at x 100 that is 300 wide with a 500-wide dialog gives 100 +
            // (300 - 500) / 2 = 0. Only the left and top edges are clamped, so a dialog larger
            // than the area can still run past the right or bottom edge.
            xPos = 0;
        }
        int yPos = bounds.y + (bounds.height - dialogSize.height) / 2;
        // minimum 0 to make sure a title bar is viewable
        if (yPos < 0) {
            yPos = 0;
        }
        setBounds(xPos, yPos, dialogSize.width, dialogSize.height);

        if (sizeChanged) {
            doLayout();
            SwingUtilities.updateComponentTreeUI(this);
        }
    }

    private class ButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent ev) {
            if (ev.getSource().equals(cancelButton)) {
                // closedByButton is true only while doOnCancel or doOnOk, the ok or cancel
                // listeners and the close-control listeners run from a press of the ok or cancel
                // button. hideDialog clears it before hiding and the line after the call clears it
                // after a veto, so after showDialog returns isClosedByButton reads false.
                closedByButton = true;
                cancelDialog(ev);
                closedByButton = false;
            } else if (ev.getSource().equals(okButton)) {
                closedByButton = true;
                okDialog(ev);
                closedByButton = false;
            } else {
                ArrayList<ActionListener> listenerList = buttonListeners.get(ev.getSource());
                if (listenerList != null) {
                    int length = listenerList.size();
                    for (int i = 0; i < length; i++) {
                        ActionListener listener = listenerList.get(i);
                        listener.actionPerformed(ev);
                    }
                }
                // Extra close-dialog buttons close with the CANCEL close type and skip doOnCancel
                // and the cancel listeners, but the close-control listeners can still veto.
                // closeOption is not touched here, so showDialog returns the CANCEL set in
                // updateGui.
                hideDialog(CloseControlEvent.CANCEL);
            }
        }
    }
}
