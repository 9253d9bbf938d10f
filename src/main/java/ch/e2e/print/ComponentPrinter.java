/*
 * Prints an AWT component as a grid of page-sized tiles. The factory wraps the component in a
 * Printable. Its constructor takes the printable area in millimetres and the orientation, cuts the
 * component's current size into tiles, and stores each tile's top-left corner. The print system
 * then calls print once per page index. Each call shifts the graphics so that the tile lands in
 * the page's imageable area, then paints the whole component under a clip.
 */
package ch.e2e.print;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;

public class ComponentPrinter {

	// public static methods -------------------------------------------------

	public static Printable getPrintable(Component component,
								MediaPrintableArea printableArea,
								OrientationRequested orientation) {

		return new PrintableImage(component, printableArea, orientation);
	}

	// private classes -------------------------------------------------------

	private static class PrintableImage implements Printable {

		// private instance properties ----------------------------------------

		private Component component;
		/**
		 * Screen background, saved so print can put it back after painting on white.
		 */
		private Color background;
		/**
		 * Top-left corner of each tile in component coordinates, in row-major order; its length is
		 * the page count.
		 */
		private Point[] points;

		// private constructors --------------------------------------------------

		private PrintableImage(Component component, MediaPrintableArea printableArea,
							OrientationRequested orientation) {

			this.component = component;
			background = component.getBackground();

			Dimension size = component.getBounds().getSize();
			int pageWidth, pageHeight;

			// Calculate number of pages and their positions ------------------------

			if (orientation.equals(OrientationRequested.PORTRAIT)) {
				pageWidth = (int)PrintTools.milimeter2Dots(printableArea.getWidth(MediaPrintableArea.MM));
				pageHeight = (int)PrintTools.milimeter2Dots(printableArea.getHeight(MediaPrintableArea.MM));
			} else {
				// Landscape swaps the two sides, so the area's width becomes the tile height.
				pageHeight = (int)PrintTools.milimeter2Dots(printableArea.getWidth(MediaPrintableArea.MM));
				pageWidth = (int)PrintTools.milimeter2Dots(printableArea.getHeight(MediaPrintableArea.MM));
			}

			int columns = size.width / pageWidth;
			// Ceiling division: a 1000-dot-wide component on 538-dot tiles gives 1 full column
			// plus a 462-dot rest, so 2 columns.
			columns += (size.width % pageWidth) > 0 ? 1 : 0;

			int rows = size.height / pageHeight;
			rows += (size.height % pageHeight) > 0 ? 1 : 0;

			// A component of zero width or height gives no pages, and print reports NO_SUCH_PAGE
			// on the first call.
			int pageCount = rows * columns;
			points = new Point[pageCount];

			for(int i = 0; i < rows; i++)
				for(int j = 0; j < columns; j++)
				{
					// Tiles are numbered left to right, then top to bottom.
					int index = i * columns + j;
					int x = j * pageWidth;
					int y = i * pageHeight;

					points[index] = new Point(x, y);
				}
		}

		// Printable implementation -----------------------------------------------

		public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
								throws PrinterException {

			// Page indexes past the last tile end the print job.
			if (pageIndex >= points.length)
				return Printable.NO_SUCH_PAGE;

			int translateX = (int)pageFormat.getImageableX();
			int translateY = (int)pageFormat.getImageableY();

			graphics.setClip(translateX, translateY,
							(int)pageFormat.getImageableWidth(),
							(int)pageFormat.getImageableHeight());

			// Moves the tile's corner to the imageable origin; everything outside the tile falls
			// outside the clip set above.
			graphics.translate(translateX - points[pageIndex].x,
							translateY - points[pageIndex].y);

			// Paint the component on a white background ---------------------------

			component.setBackground(Color.white);
			component.paint(graphics);
			// Restores the on-screen background after painting on white.
			component.setBackground(background);

			return Printable.PAGE_EXISTS;
		}
	}
}
