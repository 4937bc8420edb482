/*
 * Implicit List with an empty title that listens to its own commands and, when a previous screen
 * is given, adds a Back command returning to it. Subclasses extend commandAction and call this
 * version first so Back keeps working.
 */
package app.gallery;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class BackList extends List implements CommandListener {
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Display display;
    private Displayable previous;

    public BackList(Display display, Displayable previous) {
        // IMPLICIT makes choosing an item fire the list's select command, which subclasses can
        // set.
        super("", List.IMPLICIT);
        this.display = display;
        this.previous = previous;
        setCommandListener(this);
        if (previous != null) {
            addCommand(backCommand);
        }
    }

    public void goBack() {
        if (previous != null) {
            display.setCurrent(previous);
        }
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
