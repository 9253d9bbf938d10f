/*
 * Exercises printing end to end through a fake printer: `Pages` is a print service lookup whose
 * single proxy service turns each printed page into an image in the static `printed` list.
 * `choose` runs a call that opens the modal print dialog on a background thread, waits for the
 * dialog, then picks the printer, paper and orientation on the event thread and presses a button.
 * The first test checks the job's attributes and margins and the cancel, no printer and
 * too-wide-margin cases. The second counts and inspects rendered pages for a table, text and a
 * wide panel, and the third checks page formats and unit conversions. Every print clears `printed`
 * first, since the list is shared.
 */
package ch.e2e.print;

import static ch.e2e.SwingTestSupport.click;
import static ch.e2e.SwingTestSupport.countTextLines;
import static ch.e2e.SwingTestSupport.find;
import static ch.e2e.SwingTestSupport.inBackground;
import static ch.e2e.SwingTestSupport.onEdt;
import static ch.e2e.SwingTestSupport.showingWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.swing.InputDoubleField;
import ch.e2e.swing.PrintDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

/**
 * Printing (jobs P1 to P3) as a caller uses it. The print dialog offers the
 * printers of javax.print, among them {@link Pages}, which this test's
 * META-INF/services adds and which renders each page into an image.
 */
class PrintingTest {

	/** A printer that keeps each printed page as an image. */
	public static class Pages extends PrintServiceLookup {

		/**
		 * Static, so pages pile up across jobs and tests; each print in this class clears it
		 * first.
		 */
		static final List<BufferedImage> printed = new ArrayList<BufferedImage>();

		/**
		 * A dynamic proxy: only the method names in the switch get an answer, and every other call
		 * returns null.
		 */
		static final PrintService SERVICE = (PrintService)Proxy.newProxyInstance(Pages.class.getClassLoader(),
				new Class<?>[] {PrintService.class}, (service, method, args) -> switch (method.getName()) {
					case "getName", "toString" -> "Pages";
					// Each job proxy passes its Doc and request attributes to print below, and
					// reports the outer proxy as its service, which the first test checks with
					// assertSame.
					case "createPrintJob" -> Proxy.newProxyInstance(Pages.class.getClassLoader(),
							new Class<?>[] {DocPrintJob.class}, (job, jobMethod, jobArgs) -> switch (jobMethod.getName()) {
								case "getPrintService" -> service;
								case "print" -> print((Doc)jobArgs[0], (PrintRequestAttributeSet)jobArgs[1]);
								default -> null;
							});
					case "isDocFlavorSupported" -> true;
					case "getSupportedDocFlavors" -> new DocFlavor[] {DocFlavor.SERVICE_FORMATTED.PRINTABLE};
					// Equality is identity, with a constant hash, so SERVICE equals only itself.
					case "equals" -> service == args[0];
					case "hashCode" -> 1;
					default -> null;
				});

		/**
		 * Rebuilds the page format from the doc attributes, which is where the dialog puts paper
		 * and margins. Inches times 72 give points: A4 (8.27 x 11.69 in) becomes about 595 x 842,
		 * and a printable area of 15, 10, 180, 277 mm becomes about 42.5, 28.3, 510.2, 785.2.
		 */
		private static Object print(Doc doc, PrintRequestAttributeSet request) throws Exception {
			MediaSize size = MediaSize.getMediaSizeForName((MediaSizeName)doc.getAttributes().get(Media.class));
			float[] area = ((MediaPrintableArea)doc.getAttributes().get(MediaPrintableArea.class))
					.getPrintableArea(MediaPrintableArea.INCH);
			Paper paper = new Paper();
			paper.setSize(size.getX(MediaSize.INCH) * 72, size.getY(MediaSize.INCH) * 72);
			paper.setImageableArea(area[0] * 72, area[1] * 72, area[2] * 72, area[3] * 72);
			PageFormat format = new PageFormat();
			format.setPaper(paper);
			// Any orientation other than LANDSCAPE, including none, prints portrait.
			format.setOrientation(request.get(OrientationRequested.class) == OrientationRequested.LANDSCAPE
					? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
			Printable printable = (Printable)doc.getPrintData();
			// Asks for pages in order until the printable stops answering PAGE_EXISTS, with a cap
			// of 50. Each image is sized from the oriented format, so landscape swaps width and
			// height, and the int casts drop the fraction (595.3 becomes 595).
			for (int index = 0; index < 50; index++) {
				BufferedImage page = new BufferedImage((int)format.getWidth(), (int)format.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics2D g = page.createGraphics();
				// A white start lets hasInk count only what the printable draws.
				g.setColor(Color.WHITE);
				g.fillRect(0, 0, page.getWidth(), page.getHeight());
				int result = printable.print(g, format, index);
				g.dispose();
				// The probe that ends the job draws on an image that is thrown away, so `printed`
				// holds only real pages.
				if (result != Printable.PAGE_EXISTS) {
					break;
				}
				printed.add(page);
			}
			return null;
		}

		/**
		 * Any flavor or attribute query gets the same single service.
		 */
		@Override
		public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
			return getPrintServices();
		}

		@Override
		public PrintService[] getPrintServices() {
			return new PrintService[] {SERVICE};
		}

		@Override
		public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
			return new MultiDocPrintService[0];
		}

		/**
		 * With no default service, the dialog's printer must be chosen explicitly, as choose does.
		 */
		@Override
		public PrintService getDefaultPrintService() {
			return null;
		}
	}

	/** Runs a call that opens the print dialog, chooses in it and closes it with the given button. */
	private static <T> T choose(Callable<T> call, MediaSizeName paper, String orientation, String button) throws Exception {
		// The call blocks while the modal dialog is open, so it runs in the background while this
		// thread drives the dialog.
		Future<T> result = inBackground(call);
		PrintDialog dialog = showingWindow(PrintDialog.class);
		onEdt(() -> {
			// The two combo boxes are told apart by the type of their first item, and the
			// orientation button by its label.
			find(dialog, JComboBox.class, box -> box.getItemAt(0) instanceof PrintService).setSelectedItem(Pages.SERVICE);
			find(dialog, JComboBox.class, box -> box.getItemAt(0) instanceof MediaSizeName).setSelectedItem(paper);
			find(dialog, JRadioButton.class, radio -> orientation.equals(radio.getText())).doClick();
			return null;
		});
		click(dialog, button);
		// The call's result arrives only after the button closes the dialog; this waits at most 10
		// seconds.
		return result.get(10, TimeUnit.SECONDS);
	}

	@Test
	void printDialogGivesTheChosenJobAndKeepsTheMarginsForAnotherPaper() throws Exception {
		JFrame owner = new JFrame();
		PrintJob job = choose(() -> PrintDialog.printDialog(owner), MediaSizeName.ISO_A4, "Landscape", "OK");
		assertSame(Pages.SERVICE, job.getDocPrintJob().getPrintService());
		assertEquals(OrientationRequested.LANDSCAPE, job.getPrintAttributes().get(OrientationRequested.class));
		assertEquals(MediaSizeName.ISO_A4, job.getDocAttributeSet().get(Media.class));
		// A4 is 210 x 297 mm, so the area leaves 15 mm left and right (210 - 180 = 30) and 10 mm
		// top and bottom (297 - 277 = 20).
		assertEquals(new MediaPrintableArea(15, 10, 180, 277, MediaPrintableArea.MM),
				job.getDocAttributeSet().get(MediaPrintableArea.class));

		job = choose(() -> PrintDialog.printDialog(owner), MediaSizeName.ISO_A5, "Portrait", "OK");
		assertEquals(MediaSizeName.ISO_A5, job.getDocAttributeSet().get(Media.class));
		// The same margins on A5 (148 x 210 mm) give 148 - 30 = 118 and 210 - 20 = 190, so the
		// margins carry over and the printable size is derived again.
		assertEquals(new MediaPrintableArea(15, 10, 118, 190, MediaPrintableArea.MM),
				job.getDocAttributeSet().get(MediaPrintableArea.class));

		assertNull(choose(() -> PrintDialog.printDialog(owner), MediaSizeName.ISO_A3, "Portrait", "Cancel"));

		// with no printer chosen the dialog still paints and gives no job
		Future<PrintJob> none = inBackground(() -> PrintDialog.printDialog(owner));
		PrintDialog dialog = showingWindow(PrintDialog.class);
		JComboBox<?> printers = find(dialog, JComboBox.class, box -> box.getItemAt(0) instanceof PrintService);
		onEdt(() -> {
			printers.setSelectedItem(null);
			// Painting with no selection runs the printer renderer on a null item.
			printers.paint(new BufferedImage(printers.getWidth(), printers.getHeight(), BufferedImage.TYPE_INT_RGB).createGraphics());
			return null;
		});
		click(dialog, "OK");
		assertNull(none.get(10, TimeUnit.SECONDS));

		// margins wider than the paper keep the dialog open
		Future<PrintJob> tooWide = inBackground(() -> PrintDialog.printDialog(owner));
		dialog = showingWindow(PrintDialog.class);
		List<InputDoubleField> margins = new ArrayList<InputDoubleField>();
		// The predicate is always false, because add returns true, so find never stops early and
		// the lambda collects every field it visits.
		find(dialog, InputDoubleField.class, field -> !margins.add(field)); // gathers left, right, top and bottom
		onEdt(() -> {
			// Together the two side margins take 400 mm, more than the width of any of the default
			// papers.
			margins.get(0).setValue(200);
			margins.get(1).setValue(200);
			return null;
		});
		click(dialog, "OK");
		assertTrue(dialog.isShowing());
		click(dialog, "Cancel");
		assertNull(tooWide.get(10, TimeUnit.SECONDS));
		owner.dispose();
	}

	@Test
	void tablesTextAndComponentsPrintTheirPages() throws Exception {
		JTable table = new JTable(100, 3);
		JTextPane text = new JTextPane();
		text.setText("A paragraph of text\n".repeat(120));
		JPanel wide = new JPanel();
		wide.setPreferredSize(new Dimension(1200, 100));
		wide.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
		JFrame owner = new JFrame();
		owner.add(new JScrollPane(table));
		owner.add(wide, java.awt.BorderLayout.SOUTH);
		owner.pack();
		for (Object printed : new Object[] {table, text, wide}) {
			Pages.printed.clear();
			choose(() -> {
				ch.e2e.print.PrintService.print(printed, owner);
				return null;
			}, MediaSizeName.ISO_A4, "Portrait", "OK");
			int pages = Pages.printed.size();
			// The 1200 wide panel must split into exactly three pages, which at one point per
			// pixel fits an imageable width of about 510 points (1200 / 510 rounds up to 3). The
			// table and text only need more than one page.
			assertTrue(printed == wide ? pages == 3 : pages > 1, pages + " pages of " + printed.getClass());
			for (BufferedImage page : Pages.printed) {
				assertTrue(hasInk(page), "ink on each page of " + printed.getClass());
			}
			if (printed == text) { // the text fills the imageable height of 277 mm
				// The first text page holds as many whole lines as fit in 277 mm: 277 mm is about
				// 785 dots, so a 16 dot line height would give 49 lines.
				assertEquals((int)PrintTools.milimeter2Dots(277) / text.getFontMetrics(text.getFont()).getHeight(),
						countTextLines(Pages.printed.get(0)));
			}
		}

		// a text job given up after two pages leaves nothing behind for the next one
		Printable abandoned = TextPanePrinter.getTextPanePrinter(text);
		for (int index = 0; index < 2; index++) {
			abandoned.print(new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB).createGraphics(), new PageFormat(), index);
		}
		JTextPane line = new JTextPane();
		line.setText("A single line");
		Pages.printed.clear();
		choose(() -> {
			ch.e2e.print.PrintService.print(line, owner);
			return null;
		}, MediaSizeName.ISO_A4, "Portrait", "OK");
		assertEquals(1, Pages.printed.size());
		assertEquals(1, countTextLines(Pages.printed.get(0)));
		owner.dispose();
	}

	/**
	 * True at the first pixel that is not pure white; the mask ignores alpha.
	 */
	private static boolean hasInk(BufferedImage page) {
		for (int y = 0; y < page.getHeight(); y++) {
			for (int x = 0; x < page.getWidth(); x++) {
				if ((page.getRGB(x, y) & 0xffffff) != 0xffffff) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void pageFormatsAndUnitsConvert() {
		// Expected sizes in millimetres for A5, A4, A3 and Letter, with Letter's 8.5 x 11 inches
		// converted at 25.4 mm per inch.
		double[][] sizes = {{148, 210}, {210, 297}, {297, 420}, {8.5 * 25.4, 11 * 25.4}};
		Page[] pages = PrintTools.getDefaultPageFormats();
		assertEquals(List.of(PrintTools.getA5PageFormat(), PrintTools.getA4PageFormat(), PrintTools.getA3PageFormat(),
				PrintTools.getLetterPageFormat()), List.of(pages));
		for (int i = 0; i < pages.length; i++) {
			assertEquals(sizes[i][0], PrintTools.dots2Milimeter(pages[i].getWidth()), 1e-9, pages[i].toString());
			assertEquals(sizes[i][1], PrintTools.dots2Milimeter(pages[i].getHeight()), 1e-9, pages[i].toString());
		}
		// The conversions rest on 72 dots per inch and 25.4 mm per inch.
		assertEquals(72, PrintTools.milimeter2Dots(25.4), 1e-9);
		assertEquals(72, PrintTools.inches2Dots(1), 1e-9);
		assertEquals(2, PrintTools.dots2Inches(144), 1e-9);
		assertEquals(25.4, PrintTools.inches2Milimeter(1), 1e-9);
		assertEquals(1, PrintTools.milimeter2Inches(25.4), 1e-9);
		// The screen's own pixels per inch must come out as 72 dots, one inch.
		assertEquals(72, PrintTools.getDots(Toolkit.getDefaultToolkit().getScreenResolution()), 1e-9);
	}
}
