/*
 * String keys for print dialog parts such as margins, orientation, page size, printer, titles and
 * units.
 */
package ch.e2e.swing;

/**
 * Interface fields are implicitly public static final, so the modifiers change nothing; each value
 * is 'printdialog.' followed by the constant name after PRINTDIALOG_ in lower case, e.g.
 * PRINTDIALOG_PAGESIZE is 'printdialog.pagesize'.
 */
public interface DialogConstants {
	public final static String PRINTDIALOG_LEFT = "printdialog.left";
	public final static String PRINTDIALOG_RIGHT = "printdialog.right";
	public final static String PRINTDIALOG_TOP = "printdialog.top";
	public final static String PRINTDIALOG_BOTTOM = "printdialog.bottom";
	public final static String PRINTDIALOG_MARGINS = "printdialog.margins";
	public final static String PRINTDIALOG_ORIENTATION = "printdialog.orientation";
	public final static String PRINTDIALOG_PORTRAIT = "printdialog.portrait";
	public final static String PRINTDIALOG_LANDSCAPE = "printdialog.landscape";
	public final static String PRINTDIALOG_PAGESIZE = "printdialog.pagesize";
	public final static String PRINTDIALOG_PRINTER = "printdialog.printer";
	public final static String PRINTDIALOG_TITLE = "printdialog.title";
	public final static String PRINTDIALOG_SUBTITLE = "printdialog.subtitle";
	public final static String PRINTDIALOG_INTERNALTITLE = "printdialog.internaltitle";
	public final static String PRINTDIALOG_INCHES = "printdialog.inches";
	public final static String PRINTDIALOG_MILIMETER = "printdialog.milimeter";

}
