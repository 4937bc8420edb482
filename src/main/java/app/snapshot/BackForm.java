/*
 * Form base with the same back behavior as BackCanvas. It listens to its own commands, adds Back
 * only when a previous screen exists, and goBack switches the display to that screen. showSelf
 * makes this form current, and subclasses such as ActivationForm extend commandAction by calling
 * super first.
 */
package app.snapshot;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BackForm extends Form implements CommandListener {
	private Display		display;
	private Displayable	previous;

	// commands
	private Command	backCommand			= new Command("Back", Command.BACK, 1);

	public BackForm(Display display, Displayable previous) {
		super("");

		this.display = display;
		this.previous = previous;

		setCommandListener(this);

		if(previous != null) {
			addCommand(backCommand);
		}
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
}
