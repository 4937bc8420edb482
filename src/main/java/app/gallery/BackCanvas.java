/*
 * Canvas base that remembers the screen it was opened from and, when there is one, adds a
 * Back-type command with a chosen label that returns to it. It listens to its own commands, so a
 * subclass that overrides commandAction keeps Back working only by calling this version; show
 * makes the canvas current.
 */
package app.gallery;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class BackCanvas extends Canvas implements CommandListener {
    private Command backCommand;
    private Display display;
    private Displayable previous;

    public BackCanvas(Display display, Displayable previous) {
        init(display, previous, "Back");
    }

    public BackCanvas(Display display, Displayable previous, String backLabel) {
        init(display, previous, backLabel);
    }

    private void init(Display display, Displayable previous, String backLabel) {
        this.display = display;
        this.previous = previous;
        setCommandListener(this);
        // Without a previous screen no command is created, backCommand stays null, and
        // commandAction never matches it.
        if (previous != null) {
            backCommand = new Command(backLabel, Command.BACK, 1);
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

    public void paint(Graphics g) {
    }

    public void show() {
        display.setCurrent(this);
    }
}
