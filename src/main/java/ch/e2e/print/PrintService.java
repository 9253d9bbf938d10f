/*
 * Prints an object through the javax.print API after asking for a job in a PrintDialog owned by a
 * Frame or JDialog. The static print methods work through a single private instance. They return
 * without printing when the object is null or no job comes back, and otherwise pick a renderer by
 * the object's type. Each path ends in the private print, which wraps a Printable in a
 * service-formatted SimpleDoc and submits it with the job's attributes.
 */
package ch.e2e.print;

import ch.e2e.swing.PrintDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.print.Printable;

import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.SimpleDoc;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextPane;

public class PrintService {

	/**
	 * Sole instance; the private constructor routes all callers through the static methods.
	 */
	private static PrintService printService = new PrintService();

	// Constructors //

	private PrintService() {

    }

    public static void print(Object printableObject, Frame owner) throws PrintException {
		if (printableObject == null)
			return;

		PrintJob printJob = printService.getPrintJob(owner);
		if (printJob == null)
			return;

		// Printable is tested first, so an object that renders itself wins. JTextPane and JTable
		// come before the general Component case, which they also match. Any other type is
		// silently skipped.
		if (printableObject instanceof Printable)
			printService.print((Printable)printableObject, printJob);
		else if (printableObject instanceof JTextPane)
			printService.printTextPane((JTextPane)printableObject, printJob);
		else if (printableObject instanceof JTable)
			printService.printTable((JTable)printableObject, printJob);
		else if (printableObject instanceof Component)
			printService.printComponent((Component)printableObject, printJob);
	}

	/**
	 * Same dispatch as the Frame variant; only the dialog's owner type differs.
	 */
	public static void print(Object printableObject, JDialog owner) throws PrintException {
		if (printableObject == null)
			return;
			
		PrintJob printJob = printService.getPrintJob(owner);
		if (printJob == null)
			return;
			
		if (printableObject instanceof Printable)
			printService.print((Printable)printableObject, printJob);
		else if (printableObject instanceof JTextPane)
			printService.printTextPane((JTextPane)printableObject, printJob);
		else if (printableObject instanceof JTable)
			printService.printTable((JTable)printableObject, printJob);
		else if (printableObject instanceof Component)
			printService.printComponent((Component)printableObject, printJob);
	}

	private PrintJob getPrintJob(Frame owner) {
		return PrintDialog.printDialog(owner);
	}

	private PrintJob getPrintJob(JDialog owner) {
		return PrintDialog.printDialog(owner);
	}

	private void printComponent(Component component, PrintJob printJob) throws PrintException{
		DocAttributeSet docAttributes = printJob.getDocAttributeSet();
		// AttributeSet.get returns null when no MediaPrintableArea is present, and that value goes
		// to ComponentPrinter unchanged.
		MediaPrintableArea printableArea = (MediaPrintableArea)docAttributes.get(MediaPrintableArea.class);

		PrintRequestAttributeSet printAttributes = printJob.getPrintAttributes();
		OrientationRequested orientation = (OrientationRequested)printAttributes.get(OrientationRequested.class);

		Printable printable = ComponentPrinter.getPrintable(component, printableArea, orientation);
		print(printable, printJob);
	}

	/**
	 * Same attribute lookup as printComponent, rendered by TablePrinter instead.
	 */
	private void printTable(JTable table, PrintJob printJob) throws PrintException{
		DocAttributeSet docAttributes = printJob.getDocAttributeSet();
		MediaPrintableArea printableArea = (MediaPrintableArea)docAttributes.get(MediaPrintableArea.class);

		PrintRequestAttributeSet printAttributes = printJob.getPrintAttributes();
		OrientationRequested orientation = (OrientationRequested)printAttributes.get(OrientationRequested.class);

		Printable printable = TablePrinter.getPrintable(table, printableArea, orientation);
		print(printable, printJob);
	}

	private void printTextPane(JTextPane textPane, PrintJob printJob) throws PrintException {
		print(TextPanePrinter.getTextPanePrinter(textPane), printJob);
	}

	private void print(Printable printable, PrintJob printJob) throws PrintException {
		// SERVICE_FORMATTED.PRINTABLE makes the print service call the Printable for each page,
		// using the job's document attributes.
		SimpleDoc printDoc = new SimpleDoc(printable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, printJob.getDocAttributeSet());
		printJob.getDocPrintJob().print(printDoc, printJob.getPrintAttributes());
	}

}
