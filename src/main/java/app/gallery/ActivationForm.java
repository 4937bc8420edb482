/*
 * Shows the activation code held by an ActivationStore, takes a numeric key from the user and
 * reports whether the store accepted it. The Activate command goes through commandAction, which
 * first lets BackForm handle Back, then reads the key field and hands it to the store. The store's
 * state after that call, not the key itself, decides which message goes in the status item.
 */
package app.gallery;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class ActivationForm extends BackForm {
    private Command activateCommand;
    private TextField keyField;
    private StringItem statusItem = new StringItem("", "");
    private ActivationStore activation;

    public ActivationForm(Display display, Displayable parent, ActivationStore activation) {
        super(display, parent);
        activateCommand = new Command("Activate", Command.SCREEN, 1);

        // The code is read once, so the label keeps the value the store held at construction even
        // after a successful activation changes it.
        int code = activation.getCode();
        append(new StringItem("Activation Code", String.valueOf(code)));
        append(keyField = new TextField("Activation Key", "", 20, TextField.NUMERIC));
        append(statusItem);
        addCommand(activateCommand);

        this.activation = activation;
    }

    private void activate() {
        activation.activate(readKey());
        if (activation.isActivated()) {
            statusItem.setText("Full Version activated, need to restart application");
        } else {
            statusItem.setText("Invalid Key");
        }
    }
    
    /**
     * An empty field gives -1 as the key; otherwise the digits are parsed, and a number too large
     * for an int makes parseInt throw NumberFormatException.
     */
    private int readKey() {
        if ((keyField.getString() == null) || (keyField.getString().length() == 0)) {
            return -1;
        } else {
            return Integer.parseInt(keyField.getString());
        }
    }

    public void commandAction(Command cmd, Displayable disp) {
        super.commandAction(cmd, disp);
        if (cmd == activateCommand) {
            activate();
        }
    }

    public void show() {
        super.show();
        // Set after super.show, so every time the form is displayed the instructions replace any
        // earlier result message.
        statusItem.setText("Enter the Activation Key to activate this software to a full version. Visit www.vendor.example to get the Activation Key.");
    }
}
