/*
 * Prints a JTable as a grid of page-sized tiles and repeats the table header at the top of every
 * page. The constructor sizes each tile from the printable area, keeping room for the header on
 * every page. It records the tiles' top-left corners in row-major order. print first paints the
 * header, shifted only sideways to match the tile's column. Below it, print paints the table
 * shifted to the tile, under a clip that keeps the body out of the header strip.
 */
package ch.e2e.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JTable;

public class TablePrinter {

	// public static methods -------------------------------------------------

	public static Printable getPrintable(JTable table,
							MediaPrintableArea printableArea,
							OrientationRequested orientation) {

		return new PrintableTable(table, printableArea, orientation);
	}

	// private classes -------------------------------------------------------

	private static class PrintableTable implements Printable {

		// private instance properties ----------------------------------------

		private JTable table;
		private Color background;
		private Point[] points;
		/**
		 * Header height in pixels, read once when the printable is built; it is taken off each
		 * tile's height and added back as an offset when painting.
		 */
		private int headerHeight;

		// private constructors --------------------------------------------------

		private PrintableTable(JTable table, MediaPrintableArea printableArea,
							OrientationRequested orientation) {

			this.table = table;
			background = table.getBackground();

			Dimension tableSize = table.getBounds().getSize();
			// The table must have a header; its current height is fixed for the whole print job.
			headerHeight = table.getTableHeader().getSize().height;
			int pageWidth, pageHeight;

			// Calculate number of pages and their positions ------------------------

			if (orientation.equals(OrientationRequested.PORTRAIT)) {
				pageWidth = (int)PrintTools.milimeter2Dots(printableArea.getWidth(MediaPrintableArea.MM));
				pageHeight = (int)PrintTools.milimeter2Dots(printableArea.getHeight(MediaPrintableArea.MM)) - headerHeight;
			} else {
				// In landscape the area's width is the vertical side, so the header height is
				// taken from it.
				pageHeight = (int)PrintTools.milimeter2Dots(printableArea.getWidth(MediaPrintableArea.MM)) - headerHeight;
				pageWidth = (int)PrintTools.milimeter2Dots(printableArea.getHeight(MediaPrintableArea.MM));
			}

			int columns = tableSize.width / pageWidth;
			columns += (tableSize.width % pageWidth) > 0 ? 1 : 0;

			int rows = tableSize.height / pageHeight;
			// With an A4 area of 190 x 277 mm (538 x 785 dots) and a 20-dot header, tiles are 538
			// x 765; a 1200 x 2000 table gives 3 columns and 3 rows, so 9 pages.
			rows += (tableSize.height % pageHeight) > 0 ? 1 : 0;

			int pageCount = rows * columns;
			points = new Point[pageCount];

			for(int i = 0; i < rows; i++)
				for(int j = 0; j < columns; j++)
				{
					int index = i * columns + j;
					int x = j * pageWidth;
					// y steps by the body height only; the header offset is added in print.
					int y = i * pageHeight;

					points[index] = new Point(x, y);
				}
		}

		// Printable implementation -----------------------------------------------

		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
								throws PrinterException {

			if (pageIndex >= points.length)
				return Printable.NO_SUCH_PAGE;

			int translateX = (int)pageFormat.getImageableX();
			int translateY = (int)pageFormat.getImageableY();
			int width = (int)pageFormat.getImageableWidth();
			int height = (int)pageFormat.getImageableHeight();

			// print the header ----------------------------------------------------

			graphics.setClip(translateX, translateY, width, height);
			// The header moves sideways with the tile's column but never down, so it sits at the
			// top of each page.
			graphics.translate(translateX - points[pageIndex].x,
							translateY);
			table.getTableHeader().paint(graphics);
			// Undoes the header translation so the body's translation starts again from the page
			// origin.
			graphics.translate(-(translateX - points[pageIndex].x),
							-translateY);

			// print the table -----------------------------------------------------

			graphics.setClip(translateX, translateY + headerHeight,
							width, height - headerHeight);

			// Adding headerHeight pushes the tile's first row below the header strip.
			graphics.translate(translateX - points[pageIndex].x,
							translateY - points[pageIndex].y + headerHeight);
			table.setBackground(Color.white);
			table.paint(graphics);
			// Restores the on-screen background after painting on white.
			table.setBackground(background);

			return Printable.PAGE_EXISTS;
		}
	}
}
