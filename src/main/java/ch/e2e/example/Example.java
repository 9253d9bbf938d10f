/*
 * Builds a demo window whose Dialogs menu items each carry an ExampleEvent with their label as
 * command, and registers doCommand with EventController for that event class, so any ExampleEvent
 * fired there is handled by doCommand. The Show button calls doCommand directly, and every handler
 * reports to the status bar's "info" section. main creates the frame on the event dispatch thread.
 */
package ch.e2e.example;

import ch.e2e.event.EventController;
import ch.e2e.print.PrintService;
import ch.e2e.swing.InputTextField;
import ch.e2e.swing.MenuItem;
import ch.e2e.swing.MessageBox;
import ch.e2e.swing.QuestionDialog;
import ch.e2e.swing.StatusBar;
import ch.e2e.swing.event.MenuEventObject;
import ch.e2e.swing.filechooser.FileChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.print.PrintException;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The library's example: a window with a menu, an input field and a status
 * bar that opens the message, question, file and print dialogs.
 */
public class Example extends JFrame {

	/** The event of the menu items; the command says what to do. */
	private static class ExampleEvent extends MenuEventObject {
		/**
		 * getActionCommand returns this value, and doCommand chooses its branch by it.
		 */
		private final String command;

		ExampleEvent(String command) {
			this.command = command;
		}

		@Override
		public String getActionCommand() {
			return command;
		}
	}

	private final StatusBar statusBar = new StatusBar();
	private final InputTextField input = new InputTextField(20);

	public Example() {
		super("e2e Swing example");
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		JMenu menu = new JMenu("Dialogs");
		// Each label is both the item text and its event's command, so these strings must match
		// the cases in doCommand exactly; "Open file" reaches the file chooser branch.
		for (String command : new String[] {"Message", "Question", "Open file", "Print"}) {
			menu.add(new MenuItem(command, new ExampleEvent(command)));
		}
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		setJMenuBar(menuBar);
		// EventController tests registrations with isInstance, so events of ExampleEvent or any
		// subclass reach doCommand.
		EventController.addActionListener(ExampleEvent.class, this::doCommand);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel("Text:"));
		panel.add(input);
		JButton button = new JButton("Show");
		// The button bypasses EventController and acts like the Message menu item.
		button.addActionListener(e -> doCommand(new ExampleEvent("Message")));
		panel.add(button);
		// The count is recomputed from the whole text each time; "abc" shows "3 characters".
		input.addInputFieldListener(e -> statusBar.setText(input.getText().length() + " characters", "info"));

		statusBar.addSection("info");
		statusBar.addTimeSection("HH:mm:ss", 1000);
		statusBar.setText("Ready", "info");

		getContentPane().add(panel, BorderLayout.CENTER);
		getContentPane().add(statusBar, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(null);
	}

	private void doCommand(ActionEvent event) {
		String command = event.getActionCommand();
		// Shown first, then overwritten by the Question and Open file branches with their result.
		statusBar.setText(command, "info");
		if (command.equals("Message")) {
			new MessageBox(this).info("Message", "The text of the field", input.getText());
		} else if (command.equals("Question")) {
			boolean yes = new QuestionDialog(this, QuestionDialog.YES_NO).doQuestion("Do you like it?");
			statusBar.setText(yes ? "Yes" : "No", "info");
		} else if (command.equals("Open file")) {
			File file = new FileChooser(this, "Open", "Open a file", "Choose a file").selectFile();
			// A null result from selectFile is reported as "No file".
			statusBar.setText(file == null ? "No file" : file.getPath(), "info");
		} else if (command.equals("Print")) {
			try {
				PrintService.print(getContentPane(), this);
			} catch (PrintException ex) {
				// A print failure is shown in an error box instead of leaving doCommand.
				new MessageBox(this).error("Print", "Printing failed", ex.getMessage());
			}
		}
	}

	public static void main(String[] args) {
		// Swing components must be created and shown on the event dispatch thread, hence
		// invokeLater.
		SwingUtilities.invokeLater(() -> new Example().setVisible(true));
	}
}
