/*
 * Form screen that shows the stored activation code, takes a numeric key and hands it to an
 * ActivationStore, then reports the outcome in a status line. Back navigation comes from BackForm:
 * commandAction lets BackForm react first, then runs activation when the Activate command arrives.
 * The instruction text is set only by showSelf, so it appears only when the screen is shown that
 * way.
 */
package app.snapshot;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ActivationForm extends BackForm {
	/**
	 * Placeholder text; showSelf and activate replace it.
	 */
	private StringItem			statusItem	= new StringItem("0", "0");
	private TextField			keyField;
	private ActivationStore		store;

	private Command				activateCommand		= new Command("Activate", Command.SCREEN, 1);

	public ActivationForm(Display display, Displayable previous, ActivationStore store) {
		super(display, previous);

		int value = store.getValue();
		append(new StringItem("Activation Code", String.valueOf(value)));
		append(keyField = new TextField("Activation Key", "0", 20, TextField.NUMERIC));
		append(statusItem);

		addCommand(activateCommand);

		this.store = store;
	}

	/**
	 * An empty field maps to -1 so that applyKey receives a value instead of parsing an empty
	 * string.
	 */
	private int readKey() {
		if((keyField.getString() == null) || (keyField.getString().length() == 0)) {
			return (-1);
		}

		return Integer.parseInt(keyField.getString());
	}

	public void commandAction(Command command, Displayable displayable) {
		super.commandAction(command, displayable);

		if(command == activateCommand) {
			activate();
		}
	}

	public void showSelf() {
		super.showSelf();

		statusItem.setText("Enter the Activation Key to activate this software to a full version. Visit www.vendor.example to get the Activation Key.");
	}

	/**
	 * applyKey returns nothing, so the outcome is read back from the store; success shows only
	 * when the key matched and the stored value was replaced.
	 */
	private void activate() {
		store.applyKey(readKey());

		if(store.isActivated()) {
			statusItem.setText("Full Version activated, need to restart application");
		} else {
			statusItem.setText("Invalid Key");
		}
	}
}
