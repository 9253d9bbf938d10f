/*
 * Shows a modal dialog where the user picks a printer, a paper size, an orientation and four
 * margins, and turns that choice into a PrintJob. Printers are looked up and sorted by name once
 * in the static initializer, and the last chosen printer is kept in a static field across calls.
 * Each public printDialog method gets a shared instance through getPrintDialog, which builds a new
 * one when the owner differs, then hands it to showPrintDialog. That method preselects printer and
 * paper, shows the dialog and, on OK, builds request attributes (orientation, one copy) and doc
 * attributes (paper, printable area from the margins). Changing the paper refills the margin
 * fields.
 */
package ch.e2e.swing;

import ch.e2e.print.PrintJob;
import ch.e2e.print.PrintTools;
import ch.e2e.resource.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Dialog to print components. The dialog allows to choose a printer and 
 * the page format. The available printers and the default printer are looked up once.
 */
@SuppressWarnings("serial")
public class PrintDialog extends ModalDialog implements DialogConstants {

    /**
     * Single instance shared by every printDialog call; it is replaced whenever a caller passes a
     * different owner, which discards its paper, orientation and margin state.
     */
    private static PrintDialog printDialog;
    /**
     * Printers able to print a Printable, sorted by name; the printer combo box is built from this
     * array.
     */
    private static PrintService[] printServices;
    /**
     * Printer preselected on the next show: the system default at class load (null if there is
     * none), then whatever the user last confirmed with OK.
     */
    private static PrintService printService;

    /**
     * Orientation confirmed at the last OK; fillPageFormatFields selects the matching radio button
     * from it.
     */
    private OrientationRequested orientation = OrientationRequested.PORTRAIT;

    private JRadioButton portrait;
    private JRadioButton landscape;

    private MarginSelection left, right, top, bottom;

    private JComboBox printerBox;
    private JComboBox paperBox;

    /**
     * Paper size used for the margin check and the printable area; kept in step with paperBox by
     * paperChanged and stored again on OK.
     */
    private MediaSizeName page = MediaSizeName.ISO_A4;
    /**
     * Printable area from the last OK, or null before the first OK; while null,
     * fillPageFormatFields falls back to default margins.
     */
    private MediaPrintableArea printableArea;
    /**
     * Size of the paper the stored printable area was computed on, so the right and bottom margins
     * can be recovered from it later.
     */
    private MediaSize printableAreaSize;

    static {
        DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
        // Null attributes mean no filter beyond the flavor; the result may be an empty array,
        // leaving the printer box empty.
        printServices = PrintServiceLookup.lookupPrintServices(flavor, null);

        // Sorting by name gives the printer box a stable alphabetical order.
        Arrays.sort(printServices, new PrintServiceComparator());

        printService = PrintServiceLookup.lookupDefaultPrintService();
    }

    // constructors -------------------------------------------------------------------------------


    private PrintDialog(JDialog owner, Icon icon) {
        // A null icon falls back to the print icon loaded from the classpath next to this class.
        super(owner,
                translator.getTranslation("printdialog.title"),
                translator.getTranslation("printdialog.internaltitle"),
                translator.getTranslation("printdialog.subtitle"),
                icon == null ? ImageLoader.loadIcon("ch/e2e/swing/print.icon.gif", false, PrintDialog.class.getClassLoader()) : icon,
                OK_CANCEL);
        // The GUI must exist before showPrintDialog touches printerBox and paperBox.
        initialize();
    }

    private PrintDialog(Frame owner, Icon icon) {
        super(owner,
                translator.getTranslation("printdialog.title"),
                translator.getTranslation("printdialog.internaltitle"),
                translator.getTranslation("printdialog.subtitle"),
                icon == null ? ImageLoader.loadIcon("ch/e2e/swing/print.icon.gif", false, PrintDialog.class.getClassLoader()) : icon,
                OK_CANCEL);
        initialize();
    }


    private void initialize() {
        createGui();
    }


    // ==============================================================
    // public static methods for printing
    // ==============================================================
    
    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the default icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     */
    public static PrintJob printDialog(JFrame owner) {
        // Reuses the shared dialog for this owner, or builds one, then shows it modally.
        return showPrintDialog(getPrintDialog(owner, null));
    }

    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     * @param icon  The icon for the print dialog.
     */
    public static PrintJob printDialog(JFrame owner, Icon icon) {
        return showPrintDialog(getPrintDialog(owner, icon));
    }

    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the default icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     */
    public static PrintJob printDialog(Frame owner) {
        return showPrintDialog(getPrintDialog(owner, null));
    }

    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     * @param icon  The icon for the print dialog.
     */
    public static PrintJob printDialog(Frame owner, Icon icon) {
        return showPrintDialog(getPrintDialog(owner, icon));
    }

    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the default icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     */
    public static PrintJob printDialog(JDialog owner) {
        return showPrintDialog(getPrintDialog(owner, null));
    }

    /**
     * Creates a print dialog for the given parent frame. If the print dialog is
     * created the icon for this dialog is used.
     * 
     * @param owner The parent of this print dialog.
     * @param icon  The icon for the print dialog.
     */
    public static PrintJob printDialog(JDialog owner, Icon icon) {
        return showPrintDialog(getPrintDialog(owner, icon));
    }
    


    /**
     * Shows the given print dialog as modal dialog and returns the print job or null
     * if none was chosen.
     * 
     * @param pd The print dialog to use.
     * 
     * @return <code>null</code> if the user has canceled the print dialog or chosen no printer, 
     *   else the PrintJob to print a doc.
     */
    private static PrintJob showPrintDialog(PrintDialog pd) {
        // Stays null on cancel or when no printer is selected.
        PrintJob result = null;
        PrintRequestAttributeSet printAttributeSet;
        HashDocAttributeSet docAttributeSet;


        // If the remembered printer is not in the combo box, the non-editable box keeps its
        // current selection.
        pd.printerBox.setSelectedItem(printService);
        // A newly built dialog starts on the first paper in the list (A5), so selecting A4 here
        // fires paperChanged, which fills the margin fields with 15/15/10/10 mm defaults. When the
        // paper is already selected no event fires and the fields keep their last values.
        pd.paperBox.setSelectedItem(pd.page);

        int answer = pd.showDialog();

        // OK = the user confirmed the dialog
        if( answer == OK && pd.printerBox.getSelectedItem() != null ) {
            // Remembered statically so the next dialog, even for another owner, preselects this
            // printer.
            printService = (PrintService) pd.printerBox.getSelectedItem();

            printAttributeSet = new HashPrintRequestAttributeSet();

            // Stored on the instance so a later fillPageFormatFields restores the same radio
            // button.
            pd.orientation = pd.getOrientation();
            printAttributeSet.add(pd.orientation);
            printAttributeSet.add(new Copies(1));

            docAttributeSet = new HashDocAttributeSet();

            pd.page = (MediaSizeName) pd.paperBox.getSelectedItem();
            docAttributeSet.add(pd.page);

            // Uses the page field, which paperChanged already set to the same paper as the line
            // above.
            pd.printableArea = pd.getPrintableArea();
            // Saved with the area so right and bottom margins can be derived again when the paper
            // changes later.
            pd.printableAreaSize = MediaSize.getMediaSizeForName(pd.page);
            docAttributeSet.add(pd.printableArea);

            result = new PrintJob(printService.createPrintJob(), printAttributeSet, docAttributeSet);
        }

        return result;
    }


    private static PrintDialog getPrintDialog(JFrame owner, Icon icon) {
        if( printDialog == null ) {
            printDialog = new PrintDialog(owner, icon);
        } else {
            // Equality with the current owner decides between reuse and a fresh instance; a fresh
            // one starts again with A4, portrait and default margins.
            if( !printDialog.getOwner().equals(owner) ) {
                printDialog = new PrintDialog(owner, icon);
            }
        }

        return printDialog;
    }

    private static PrintDialog getPrintDialog(Frame owner, Icon icon) {
        if( printDialog == null ) {
            printDialog = new PrintDialog(owner, icon);
        } else {
            if( !printDialog.getOwner().equals(owner) ) {
                printDialog = new PrintDialog(owner, icon);
            }
        }

        return printDialog;
    }

    private static PrintDialog getPrintDialog(JDialog owner, Icon icon) {
        if( printDialog == null ) {
            printDialog = new PrintDialog(owner, icon);
        } else {
            if( !printDialog.getOwner().equals(owner) ) {
                printDialog = new PrintDialog(owner, icon);
            }
        }

        return printDialog;
    }

    private OrientationRequested getOrientation() {
        OrientationRequested result;

        // If neither radio button is selected the result is landscape, not portrait.
        if( portrait.isSelected() ) {
            result = OrientationRequested.PORTRAIT;
        } else {
            result = OrientationRequested.LANDSCAPE;
        }
        return result;
    }

    /**
     * Converts the four margins to a printable area in millimetres on the portrait page size,
     * whatever the orientation. Example on A4 (210 x 297 mm) with margins left 15, right 15, top
     * 10, bottom 10: x 15, y 10, width 210 - 15 - 15 = 180, height 297 - 10 - 10 = 277.
     */
    private MediaPrintableArea getPrintableArea() {

        float left = this.left.getValue(MediaPrintableArea.MM);
        float right = this.right.getValue(MediaPrintableArea.MM);

        float top = this.top.getValue(MediaPrintableArea.MM);
        float bottom = this.bottom.getValue(MediaPrintableArea.MM);

        MediaSize pageSize = MediaSize.getMediaSizeForName(page);
        float width = pageSize.getSize(MediaPrintableArea.MM)[0];
        float height = pageSize.getSize(MediaPrintableArea.MM)[1];

        return new MediaPrintableArea(left, top, width - left - right, height - top - bottom, MediaPrintableArea.MM);
    }

    /**
     * Keeps the dialog open while the margins leave no room to print on the chosen paper.
     */
    protected boolean doOnOk() {
        // Checked against the page field, which follows the paper box. Example on A4: left 15 +
        // right 15 = 30 < 210 and top 10 + bottom 10 = 20 < 297, so OK is accepted; left 110 +
        // right 110 = 220 is not.
        MediaSize pageSize = MediaSize.getMediaSizeForName(page);
        return left.getValue(MediaPrintableArea.MM) + right.getValue(MediaPrintableArea.MM) < pageSize.getX(MediaPrintableArea.MM)
                && top.getValue(MediaPrintableArea.MM) + bottom.getValue(MediaPrintableArea.MM) < pageSize.getY(MediaPrintableArea.MM);
    }

    private void createGui() {
        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(10, 10, 10, 10));

        // The constraints object is reused for every add: labels take one cell, and each input
        // uses REMAINDER so it ends its row.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.weighty = 0;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 5, 5);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.NORTHWEST;
        add(new JLabel(translator.getTranslation("printdialog.printer")), c);

        printerBox = new JComboBox(printServices);
        printerBox.setRenderer(new PrinterBoxCellRenderer());
        // The combo box fires one event for the deselected item and one for the selected item, so
        // the listener may run twice for a single change.
        printerBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {printerChanged();}}
        );
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 0, 5, 0);
        add(printerBox, c);

        c.gridwidth = 1;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.insets = new Insets(0, 0, 5, 5);
        add(new JLabel(translator.getTranslation("printdialog.pagesize")), c);


        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(0, 0, 5, 0);

        paperBox = new JComboBox(getMediaSizeNames());
        paperBox.setRenderer(new PaperBoxCellRenderer());
        paperBox.addItemListener(new ItemListener() {public void itemStateChanged(ItemEvent e) {paperChanged();}});
        add(paperBox, c);

        // The constraints still hold REMAINDER and horizontal fill, so the orientation and margin
        // panels each take a full row.
        add(createOrientationPanel(),c);

        c.insets = new Insets(0, 0, 0, 0);
        add(createMarginPanel(),c);
    }


    /**
     * Fixed list of offered papers; its first entry is the initial selection of a new paper box.
     */
    private MediaSizeName[] getMediaSizeNames() {
        return new MediaSizeName[] {
                MediaSizeName.ISO_A5,
                MediaSizeName.ISO_A4,
                MediaSizeName.ISO_A3,
                MediaSizeName.NA_LETTER
        };
    }

    private void printerChanged() {
    }

    private void paperChanged() {
        // May run twice per change (deselect and select event); both runs read the current
        // selection, so the result is the same.
        page = (MediaSizeName) paperBox.getSelectedItem();
        fillPageFormatFields();
    }


    private JPanel createOrientationPanel() {
        JPanel orientation = new JPanel(new GridLayout(2, 1));
        orientation.setBorder(new TitledBorder(translator.getTranslation("printdialog.orientation")));
        // The group makes the two buttons exclusive, but neither is selected until
        // fillPageFormatFields runs.
        ButtonGroup orientationGroup = new ButtonGroup();

        portrait = new JRadioButton(translator.getTranslation("printdialog.portrait"));
        orientationGroup.add(portrait);
        orientation.add(portrait);

        landscape = new JRadioButton(translator.getTranslation("printdialog.landscape"));
        orientationGroup.add(landscape);
        orientation.add(landscape);

        return orientation;
    }


    private JPanel createMarginPanel() {
        JPanel margins = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 0, 5, 5);

        margins.setBorder(new TitledBorder(translator.getTranslation("printdialog.margins")));

        c.gridwidth = 1;
        margins.add(new JLabel(translator.getTranslation("printdialog.left"), SwingConstants.LEFT), c);

        // Each margin field is created with an upper limit of 200 in the unit currently shown.
        left = new MarginSelection(200);
        margins.add(left, c);

        c.insets = new Insets(5, 15, 5, 5);
        margins.add(new JLabel(translator.getTranslation("printdialog.right"), SwingConstants.LEFT), c);

        right = new MarginSelection(200);

        c.insets = new Insets(5, 0, 5, 5);
        c.gridwidth = GridBagConstraints.REMAINDER;
        margins.add(right, c);

        c.gridwidth = 1;
        margins.add(new JLabel(translator.getTranslation("printdialog.top"), SwingConstants.LEFT), c);

        top = new MarginSelection(200);
        margins.add(top, c);

        c.insets = new Insets(5, 15, 5, 5);
        margins.add(new JLabel(translator.getTranslation("printdialog.bottom"), SwingConstants.LEFT), c);

        c.insets = new Insets(5, 0, 5, 5);
        c.gridwidth = GridBagConstraints.REMAINDER;
        bottom = new MarginSelection(200);
        margins.add(bottom, c);

        return margins;
    }


    /**
     * Restores the confirmed orientation and margins, or sets defaults before the first OK.
     */
    private void fillPageFormatFields() {
        float width, height, value;

        if( orientation == OrientationRequested.PORTRAIT ) {
            portrait.setSelected(true);
        } else {
            landscape.setSelected(true);
        }

        if( printableArea != null ) {
            // Set left margin
            value = printableArea.getX(MediaPrintableArea.MM);
            left.setValue(value, MediaPrintableArea.MM);

            // Set right margin
            width = printableArea.getWidth(MediaPrintableArea.MM);
            // Right margin = paper width at last OK - x - width; example on A4: 210 - 15 - 180 =
            // 15 mm.
            right.setValue(printableAreaSize.getX(MediaPrintableArea.MM) - value - width, MediaPrintableArea.MM);

            // Set top margin
            value = printableArea.getY(MediaPrintableArea.MM);
            top.setValue(value, MediaPrintableArea.MM);

            // Set bottom margin
            height = printableArea.getHeight(MediaPrintableArea.MM);
            // Bottom margin is recovered the same way: 297 - 10 - 277 = 10 mm on A4.
            bottom.setValue(printableAreaSize.getY(MediaPrintableArea.MM) - value - height, MediaPrintableArea.MM);
        } else {
            // Defaults before any OK: 15 mm left and right, 10 mm top and bottom.
            left.setValue(15, MediaPrintableArea.MM);
            right.setValue(15, MediaPrintableArea.MM);
            top.setValue(10, MediaPrintableArea.MM);
            bottom.setValue(10, MediaPrintableArea.MM);
        }
    }


    /**
     * Orders printers by String.compareTo on their names, which is case sensitive.
     */
    private static class PrintServiceComparator implements Comparator {

        public int compare(Object o1, Object o2) {
            PrintService p1 = (PrintService) o1;
            PrintService p2 = (PrintService) o2;
            return p1.getName().compareTo(p2.getName());
        }
    }


    private class PrinterBoxCellRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected, boolean cellHasFocus) {

            if( value != null ) {
                // Shows the printer name instead of the service's toString text.
                value = ((PrintService) value).getName();
            }
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        }
    }


    private class PaperBoxCellRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list,
        		Object value, int index, boolean isSelected, boolean cellHasFocus) {
            int i;
            // MediaSize.getMediaSizeForName gives the dimensions used in the label text below.
            MediaSize size = MediaSize.getMediaSizeForName((MediaSizeName) value);
            String name = value.toString();
            String type;


            // The media name is split at its first dash into a prefix and a size name; with no
            // dash the prefix is empty and the whole name is used.
            i = name.indexOf("-");

            type = (i == -1 ? "" : name.substring(0, i));
            name = name.substring(i + 1).toUpperCase();

            // Names with the prefix "na" are shown in inches, all others in millimetres;
            // "na-letter" becomes "LETTER (8.5 x 11.0 inch)" and "iso-a4" becomes "A4 (210.0 x
            // 297.0 mm)".
            if( type.equalsIgnoreCase("na") ) {
                value = name + " (" + size.getSize(MediaSize.INCH)[0] + " x " + size.getSize(MediaSize.INCH)[1] + " inch)";
            } else {
                value = name + " (" + size.getSize(MediaPrintableArea.MM)[0] + " x " + size.getSize(MediaPrintableArea.MM)[1] + " mm)";
            }

            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }
    }


    /**
     * Holds a single margin as a number field with a millimetre/inch unit box; lastSelectedIndex
     * records which unit the shown number is in (0 millimetres, 1 inches).
     */
    private static class MarginSelection extends JPanel implements ItemListener {

        /**
         * Index order matters: index 0 is read as millimetres and index 1 as inches in setValue,
         * getValue and itemStateChanged.
         */
        private static final Object[] units = {
            translator.getTranslation("printdialog.milimeter"), 
            translator.getTranslation("printdialog.inches")
        };
        private int lastSelectedIndex = 0;

        private JComboBox unitSelection;
        private InputDoubleField size;

        private MarginSelection(double max) {
            super(new BorderLayout(5, 5));
            createGui(max);
        }

        private void createGui(double max) {

            // The field is created with 0 and max as its range values.
            size = new InputDoubleField(0, max);
            add(size, BorderLayout.CENTER);

            unitSelection = new JComboBox(units);
            add(unitSelection, BorderLayout.EAST);

            unitSelection.addItemListener(this);
        }


        /**
         * Converts the given value to the unit currently shown before writing it; units other than
         * MM and INCH are ignored.
         */
        private void setValue(float value, int unit) {

            if( unit == MediaPrintableArea.MM ) {
                size.setValue(lastSelectedIndex == 0 ? value : (float) PrintTools.milimeter2Inches(value));
            } else if( unit == MediaPrintableArea.INCH ) {
                size.setValue(lastSelectedIndex == 0 ? (float) PrintTools.inches2Milimeter(value) : value);
            }
        }


        /**
         * Converts the shown number into the requested unit; any other unit returns 0.
         */
        public float getValue(int unit) {
            float result = 0;

            if( unit == MediaPrintableArea.MM ) {
                result = lastSelectedIndex == 0 ? (float) size.getValue() : (float) PrintTools.inches2Milimeter(size.getValue());
            } else if( unit == MediaPrintableArea.INCH ) {
                result = lastSelectedIndex == 0 ? (float) PrintTools.milimeter2Inches(size.getValue()) : (float) size.getValue();
            }

            return result;
        }

        public void itemStateChanged(ItemEvent event) {

            // The value is read before the unit index is updated, so it is still in the old unit
            // when converted.
            double actualValue = size.getValue();


            // Both the deselect and the select event reach this listener; comparing indices
            // ensures the number is converted only once per unit change.
            if( lastSelectedIndex != unitSelection.getSelectedIndex() ) {
                lastSelectedIndex = unitSelection.getSelectedIndex();


                if( lastSelectedIndex == 0 ) {
                    // convert inches to milimeter
                    size.setValue(PrintTools.inches2Milimeter(actualValue));
                } else {
                    // convert milimeter to inches
                    size.setValue(PrintTools.milimeter2Inches(actualValue));
                }
            }
        }
    }
}
