/*
 * Base canvas that remembers the screen it was opened from and returns there on its back command.
 * init registers the canvas as its own command listener and adds the back command only when there
 * is a previous screen; with a null previous there is no back command and goBack does nothing.
 * Subclasses supply paint and may override commandAction, calling super to keep back handling.
 */
package app.snapshot;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class BackCanvas extends Canvas implements CommandListener {
	private Display		display;
	private Displayable	previous;

	private Command		backCommand;

	/**
	 * backTitle labels the back command; TextReader passes "OK".
	 */
	public BackCanvas(Display display, Displayable previous, String backTitle) {
		init(display, previous, backTitle);
	}

	public BackCanvas(Display display, Displayable previous) {
		init(display, previous, "Back");
	}

	public void commandAction(Command command, Displayable displayable) {
		if(command == backCommand) {
			goBack();
		}
	}

	public void goBack() {
		if(previous != null) {
			display.setCurrent(previous);
		}
	}

	public void showSelf() {
		display.setCurrent(this);
	}

	/**
	 * Draws nothing; subclasses supply the content.
	 */
	public void paint(Graphics g) {
	}

	private void init(Display display, Displayable previous, String backTitle) {
		this.display = display;
		this.previous = previous;

		setCommandListener(this);

		if(previous != null) {
			backCommand = new Command(backTitle, Command.BACK, 1);
			addCommand(backCommand);
		}
	}
}
