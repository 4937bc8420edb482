/*
 * Form counterpart of BackCanvas with an empty title and a fixed Back label: its Back command
 * returns to the previous screen, and show makes the form current. Subclasses keep Back working by
 * calling this commandAction.
 */
package app.gallery;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class BackForm extends Form implements CommandListener {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Display display;
    private Displayable previous;

    public BackForm(Display display, Displayable previous) {
        super("");
        this.display = display;
        this.previous = previous;
        setCommandListener(this);
        // The command object always exists, but it is added only when there is a screen to return
        // to.
        if (previous != null) {
            addCommand(backCommand);
        }
    }

    public void goBack() {
        if (previous != null) display.setCurrent(previous);
    }

    public void commandAction(Command cmd, Displayable disp) {
        if (cmd == backCommand) {
            goBack();
        }
    }

    public void show() {
        display.setCurrent(this);
    }
}
