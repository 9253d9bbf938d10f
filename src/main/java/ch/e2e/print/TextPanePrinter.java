package ch.e2e.print;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JTextPane;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.View;

/**
 *  Prints the content of a JTextPane page by page.
 */
public class TextPanePrinter implements Printable {

	/**
	 * One shared instance; each getTextPanePrinter call replaces its pane and document, so it
	 * prints the pane set most recently.
	 */
	private static TextPanePrinter printer = new TextPanePrinter();

	private Document document;
	private TextPanePrintView printView;
	private JTextPane textPane;

	private TextPanePrinter() {}

	/**
	* Returns the shared printer, set up for the given text pane.
	* @param textPane JTextPane to print
	*/
	public static Printable getTextPanePrinter(JTextPane textPane) {
		printer.textPane = textPane;
		printer.document = textPane.getDocument();

		return printer;
	}

	// Implement Printable //

	/**
	* Printing of TextPane
	* @param graphics object to print on
	* @param pageFormat PageFormat
	* @param pageIndex number of page to print
	* @return integer PAGE_EXISTS or NO_SUCH_PAGE
	*/
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
						throws PrinterException {


		// Translate the Graphics to the imageable upper left corner.

		graphics.translate((int)pageFormat.getImageableX(),
						(int)pageFormat.getImageableY());
		
		// Size of the printed page area.

		int pageWidth = (int)pageFormat.getImageableWidth();
		int pageHeight = (int)pageFormat.getImageableHeight();
			
		// After the translate, (0, 0) is the imageable corner, so the clip covers just the
		// printable area.
		graphics.setClip(0, 0, pageWidth, pageHeight);

		// Create the print view on the first page.

		if (printView == null || pageIndex == 0) {
			// The pane's UI must be a BasicTextUI, or this cast throws. Page 0 always builds a new
			// view, so each print job starts from the first page.
			BasicTextUI btui = (BasicTextUI)textPane.getUI();
			View root = btui.getRootView(textPane);
			printView = new TextPanePrintView(document.getDefaultRootElement() 
												, root, pageWidth, pageHeight);
		}

		// Now ask the view to render into the current Graphics object.

		boolean print = printView.paintPage(graphics, pageHeight, pageIndex);

		System.gc();

		// A false result from paintPage means there are no more pages, so the print view is
		// released below.
		if (print)
			return Printable.PAGE_EXISTS;

		// No more pages: drop the print view.

		printView = null;

		// Remove and reinstall the document to reset the text pane's views.

		textPane.setDocument(new DefaultStyledDocument());
		// Setting a blank document and then the original one makes the pane rebuild its views
		// after printing.
		textPane.setDocument(document);

		return Printable.NO_SUCH_PAGE;
	}
}
