/*
 * Forces classes with static resources to load, then checks the text-pane printer and the
 * status-bar clock through rendered images and timed polling.
 */
package ch.e2e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.e2e.print.PrintTools;
import ch.e2e.print.TextPanePrinter;
import ch.e2e.swing.StatusBarClock;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

/**
 * The classes and resources that issue 3 fills in, through the library's
 * classes that use them.
 */
class ResourcesTest {

	@Test
	void everyClassWithStaticResourcesLoads() throws Exception {
		for (String name : new String[] {"ch.e2e.swing.ModalDialog", "ch.e2e.swing.DialogIcons",
				"ch.e2e.swing.MenuItem", "ch.e2e.swing.filechooser.FileChooserIcons",
				"ch.e2e.swing.filechooser.FileIconPool", "ch.e2e.swing.PrintDialog",
				"ch.e2e.swing.filechooser.FileDialog", "ch.e2e.swing.filechooser.NewDirectoryDialog"}) {
			// With initialize set to true, static initializers run now, so a class whose resources
			// fail during set-up fails this test.
			Class.forName(name, true, getClass().getClassLoader());
		}
	}

	@Test
	void textPanePrintsEachParagraphOnceOverSeveralPages() throws Exception {
		JTextPane pane = new JTextPane();
		StringBuilder text = new StringBuilder();
		// Eighty one-line paragraphs are more than one A5 page holds.
		for (int i = 0; i < 80; i++) {
			text.append("Paragraph ").append(i).append('\n');
		}
		pane.setText(text.toString());
		Printable printer = TextPanePrinter.getTextPanePrinter(pane);
		PageFormat format = PrintTools.getA5PageFormat();
		int pages = 0;
		int lines = 0;
		// the print pipeline may ask for a page twice
		while (printPage(printer, format, pages) != null && pages < 20) {
			lines += SwingTestSupport.countTextLines(printPage(printer, format, pages));
			pages++;
		}
		assertTrue(pages > 1, "more than one page: " + pages);
		// Each paragraph must be printed exactly once across all pages: none repeated by the
		// second request and none lost between pages.
		assertEquals(80, lines);
	}

	private static BufferedImage printPage(Printable printer, PageFormat format, int page) throws Exception {
		// Each call paints on a fresh white image, so only the ink from this call is counted.
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 600, 800);
		int result = printer.print(g, format, page);
		g.dispose();
		return result == Printable.PAGE_EXISTS ? image : null;
	}

	@Test
	void statusBarClockKeepsShowingTheTime() throws Exception {
		// Milliseconds in the pattern and a 50 ms delay make the text change quickly.
		StatusBarClock clock = new StatusBarClock("HH:mm:ss.SSS", 50);
		String first = clock.getText();
		SwingTestSupport.waitFor("the clock to change", () -> !first.equals(clock.getText()));
		clock.stop();
		// This pause lets a tick that was already queued finish. After it, the text must not
		// change during the next 200 ms.
		Thread.sleep(100);
		String stopped = clock.getText();
		Thread.sleep(200);
		assertEquals(stopped, clock.getText());
		assertNotEquals(first, stopped);
	}
}
