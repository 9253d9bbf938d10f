/*
 * Converts between millimetres, inches, screen pixels and printer dots at 72 per inch, and
 * supplies four preset page formats. Each preset getter builds its Page on the first call and
 * keeps it in a static field. Every later call, and the array from getDefaultPageFormats,
 * therefore hands out the same shared instances.
 */
package ch.e2e.print;

import java.awt.Toolkit;
import java.awt.print.Paper;

public class PrintTools {

	private static Page a5;
	private static Page a4;
	private static Page a3;
	private static Page letter;
	/**
	 * Cached array of the presets, in the order A5, A4, A3, Letter.
	 */
	private static Page[] pageFormats;
	
	public static double getDots(double screenPixel) {
		int resolution = Toolkit.getDefaultToolkit().getScreenResolution(); // dots per inch
		
		// Turns pixels into inches using the screen's dots per inch, then into 72-per-inch dots;
		// at 96 dpi, 96 pixels give 72 dots.
		return screenPixel * 72d / resolution;
	}
	
	public static double milimeter2Dots(double milimeter) {
		// 25.4 mm per inch; 210 mm gives about 595.3 dots.
		return milimeter / 25.4d * 72d;		
	}

	public static double dots2Milimeter(double dots) {
		return dots * 25.4d / 72d; 		
	}

	public static double inches2Dots(double inches) {
		return inches * 72d;		
	}

	public static double dots2Inches(double dots) {
		return dots / 72d; 		
	}

	public static double inches2Milimeter(double inches) {
		return inches * 25.4d;
	}

	public static double milimeter2Inches(double milimeter) {
		return milimeter / 25.4d;
	}

	public static Page[] getDefaultPageFormats() {
		if (pageFormats == null) {
			pageFormats = new Page[4];
			pageFormats[0] = getA5PageFormat();
			pageFormats[1] = getA4PageFormat();
			pageFormats[2] = getA3PageFormat();
			pageFormats[3] = getLetterPageFormat();
		}
		// The same array is returned on every call, so a change to one of its entries is seen by
		// every later caller.
		return pageFormats;
	}
	
	public static Page getA5PageFormat() {
		if (a5 == null) {
			a5 = new Page("DIN A5 (148 x 210 mm)");
			Paper paper = new Paper();
			paper.setSize(milimeter2Dots(148d), milimeter2Dots(210d));
			// Margins of 10 mm on every side: 148 - 2 x 10 = 128 mm wide and 210 - 20 = 190 mm
			// high; A4 and A3 below follow the same rule.
			paper.setImageableArea(milimeter2Dots(10d), milimeter2Dots(10d), milimeter2Dots(128d), milimeter2Dots(190d));
			a5.setPaper(paper);
			a5.setOrientation(java.awt.print.PageFormat.PORTRAIT);
		}
		return a5;
	}


	public static Page getA4PageFormat() {
		if (a4 == null) {
			a4 = new Page("DIN A4 (210 x 297 mm)");
			Paper paper = new Paper();
			paper.setSize(milimeter2Dots(210d), milimeter2Dots(297d));
			paper.setImageableArea(milimeter2Dots(10d), milimeter2Dots(10d), milimeter2Dots(190d), milimeter2Dots(277d));
			a4.setPaper(paper);
			a4.setOrientation(java.awt.print.PageFormat.PORTRAIT);
		}
		return a4;
	}


	public static Page getA3PageFormat() {
		if (a3 == null) {
			a3 = new Page("DIN A3 (297 x 420 mm)");
			Paper paper = new Paper();
			paper.setSize(milimeter2Dots(297d), milimeter2Dots(420d));
			paper.setImageableArea(milimeter2Dots(10d), milimeter2Dots(10d), milimeter2Dots(277d), milimeter2Dots(400d));
			a3.setPaper(paper);
			a3.setOrientation(java.awt.print.PageFormat.PORTRAIT);
		}
		return a3;
	}


	public static Page getLetterPageFormat() {
		if (letter == null) {
			letter = new Page("Letter (8 1/2 x 11 in)");
			Paper paper = new Paper();
			paper.setSize(inches2Dots(8.5d), inches2Dots(11d));
			// One-inch margins: 8.5 - 2 = 6.5 in wide and 11 - 2 = 9 in high.
			paper.setImageableArea(inches2Dots(1d), inches2Dots(1d), inches2Dots(6.5d), inches2Dots(9d));
			letter.setPaper(paper);
			letter.setOrientation(java.awt.print.PageFormat.PORTRAIT);
		}
		return letter;
	}

}
