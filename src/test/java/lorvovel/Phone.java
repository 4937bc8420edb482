package lorvovel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import app.snapshot.BackCanvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Test harness: starts a MIDlet in MicroEmulator, reads the screen shown and presses its soft keys. */
class Phone
{
    final MIDlet midlet;

    Phone(String midletClass) throws InterruptedException
    {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", midletClass});
        midlet = MIDletBridge.getCurrentMIDlet();
        settle();
    }

    /** Waits until the events queued so far (screen changes, key presses) have been handled. */
    void settle() throws InterruptedException
    {
        if (MIDletBridge.getMIDletContext(midlet) == null) return; // the MIDlet has ended
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable()
        {
            public void run()
            {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    Displayable current()
    {
        return display().getCurrent();
    }

    /** The screen now shown, as the given class. */
    <T> T shown(Class<T> type)
    {
        return type.cast(current());
    }

    /** The labels of the commands on the screen now shown. */
    List<String> labels() throws Exception
    {
        List<String> labels = new ArrayList<String>();
        for (Object command : commands(current())) labels.add(((Command) command).getLabel());
        return labels;
    }

    /** Presses the command of that label on the screen now shown, as its soft key would. */
    void press(String label) throws Exception
    {
        Displayable screen = current();
        for (Object command : commands(screen))
        {
            if (((Command) command).getLabel().equals(label))
            {
                display().commandAction((Command) command, screen);
                settle();
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen + ", only " + labels());
    }

    /** Presses the key of a game action (Canvas.UP, Canvas.DOWN) on the canvas now shown. */
    void key(int gameAction) throws InterruptedException
    {
        Canvas canvas = (Canvas) current();
        display().keyPressed(canvas.getKeyCode(gameAction));
        settle();
    }

    private static Vector<?> commands(Displayable screen) throws Exception
    {
        Method method = Displayable.class.getDeclaredMethod("getCommands");
        method.setAccessible(true);
        return (Vector<?>) method.invoke(screen);
    }

    /** A private field of the program's object, as the program holds it. */
    static Object field(Object owner, String name) throws Exception
    {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What a canvas draws: each string with its colour (0xRRGGBB) and font style, and the images. */
    static class Screen extends Graphics
    {
        final List<String> text = new ArrayList<String>();
        final List<Integer> colors = new ArrayList<Integer>();
        final List<Integer> styles = new ArrayList<Integer>();
        final List<Image> images = new ArrayList<Image>();
        private int color;
        private Font font;

        Screen(BackCanvas canvas)
        {
            canvas.paint(this);
        }

        public void setColor(int rgb)
        {
            color = rgb;
        }

        public void setFont(Font font)
        {
            this.font = font;
        }

        public void drawString(String string, int x, int y, int anchor)
        {
            text.add(string);
            colors.add(color);
            styles.add(font.getStyle());
        }

        public void drawImage(Image image, int x, int y, int anchor)
        {
            images.add(image);
        }

        public void drawLine(int x1, int y1, int x2, int y2)
        {
        }

        public void fillRect(int x, int y, int width, int height)
        {
        }
    }
}
