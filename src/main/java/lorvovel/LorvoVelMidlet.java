/*
 * Sets up the LorvoVel configuration and hands it to MainScreen, which owns the display, commands
 * and detection. The constructor fills the fields through initTrialState, picks the About text
 * from the state of the ActivationStore, and passes the results to MainScreen. startApp then
 * starts detection with the chosen encoding and shows the About text with the permission note. The
 * fields must be set before MainScreen is built, because they are read at that point.
 */
package lorvovel;

import app.gallery.ActivationStore;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

public class LorvoVelMidlet extends MIDlet {
	
	private MainScreen screen;
	private Command startCommand,stopCommand, exitCommand;
	private MIDlet midlet;
	private String aboutText;
	private String helpText;
	private int maxPhotos;
	private String permissionNote;
	private int scale;
    private String mediaEncoding;

	public LorvoVelMidlet() {

		initTrialState();
		ActivationStore license = new ActivationStore("LorvoVel_key");
		
		// Activation only chooses the About text; the commands, help, scale and encoding passed
		// below all come from initTrialState.
		boolean allowed=license.isActivated();
		
		if (allowed)
		   aboutText=fullAboutText();
		else
			aboutText=trialAboutText();
		// The midlet passed on is the one set by initTrialState (this); initFullState would set it
		// to null, which MainScreen.exit would then dereference.
		this.screen = new MainScreen(Display.getDisplay(this), midlet,startCommand, stopCommand,exitCommand,
				aboutColors(), aboutStyles(), aboutEndStyles(), aboutText, helpText,
				"LorvoVel_photo", scale, license);
	}
	
	/**
	 * With aboutStyles this gives bold "LorvoVel" and "Version 1.2", plain "by ExampleSoft" and an
	 * underlined web address. aboutEndStyles underlines the final email line.
	 */
	private String fullAboutText() {
		return "LorvoVel\n"+
			   "Version 1.2\n"+
			   "by ExampleSoft\n"+
			   "www.examplesoft.example\n\n"+
               "For comment or suggestion, feel free to email\n"+
			   "developer@examplesoft.example";
	}

	private int[] aboutEndStyles() {
	     // The colours and styles of the first lines and the styles of the last lines; these arrays
	     // are handed as-is to TextReader.setContent for the About screen.
	     return new int[]{Font.STYLE_UNDERLINED};
	}
	
	/**
	 * Holds one RGB triple, red.
	 */
	private int[][] aboutColors() {
		 return new int[][]{{255,0,0}};
	}
	
	/**
	 * Styles lines one to four in order. The trial text lines up the same way: "LorvoVel" and
	 * "Trial Version" bold, the author line plain, the address underlined.
	 */
	private int[] aboutStyles() {
		 return new int[]{Font.STYLE_BOLD,Font.STYLE_BOLD,Font.STYLE_PLAIN,Font.STYLE_UNDERLINED};
	}
	
	private String helpFirstTime() {
		return "To start motion detection, place the phone on a table or a holder to keep the phone still and select [Start]. "+
			"Motion detection alarm will be triggered whenever there is movement in front of the camera, eg moving people or object.\n\n"+
			"To view the list of photos capture by the camera, select [Photo].\n\n"+
			"To change the setting, select [Setting].\n\n"+
			"Note: Ensure that the phone's authorisation setting for multimedia access is set to 'Ask first time'.\n\n"+
			"To change the authorisation, go to the phone's main Menu and select [Manager]. "+
			"Scroll to [LorvoVel] in App Manager list and select [Settings]. "+
			"Choose 'Ask first time' in the Multimedia choice list";
	}
	
	/**
	 * Allows 40 photos and uses "encoding=jpeg". Its Start and Stop are BACK commands, and it
	 * leaves exitCommand and midlet null, so no Exit command reaches MainScreen.
	 */
	private void initFullState() {		
		maxPhotos=40;
		scale=1;
		mediaEncoding="encoding=jpeg";
		startCommand = new Command("Start",Command.BACK, 1);
		stopCommand = new Command("Stop",Command.BACK, 1);
		exitCommand = null;
		midlet=null;
		permissionNote=permissionNoteFirstTime();
		helpText=helpFirstTime();
	}
	
	private String permissionNoteFirstTime() {
		return "Please ensure that your phone's settings for Multimedia authorisation access is set to 'Ask first time'.\n\n"+
		"More infomation can be found in the Help section.";
	}
	
	private String helpAskOnce() {
		return "To start motion detection, place the phone on a table or a holder to keep the phone still and select [Start]. "+
	      "Motion detection alarm will be triggered whenever there is movement in front of the camera, eg moving people or object.\n\n"+
	      "To view the list of photos capture by the camera, select [Photo].\n\n"+
	      "To change the setting, select [Setting].\n\n"+
	      "Note: Ensure that the permission for Multimedia Recording of this application is set to 'Ask Once'.\n\n"+
	      "To change the permission, exit this application, go to <File Manager> to locate <LorvoVel>. "+
	      "Select [More] --> [Permission] and choose 'Ask Once'";
	}
	
	private String permissionNoteAskOnce() {
		return "Please ensure that the permission for Multimedia Recording of this application is set to 'Ask Once'.\n\n"+
		 "More infomation can be found in the Help section.";
	}
	/**
	 * Allows 20 photos and uses the bare "jpeg" string. All three commands are SCREEN type. Exit
	 * has priority 3, so the device ranks it below Start and Stop, which both have priority 1.
	 */
	private void initTrialState() {		
		maxPhotos=20;
		scale=1;
		mediaEncoding="jpeg";
		startCommand = new Command("Start",Command.SCREEN, 1);
		stopCommand = new Command("Stop",Command.SCREEN, 1);
		exitCommand = new Command("Exit",Command.SCREEN, 3);
		// MainScreen.exit calls notifyDestroyed on this reference, so it must be non-null
		// whenever exitCommand is set.
		midlet=this;
		permissionNote=permissionNoteAskOnce();
		helpText=helpAskOnce();
		
	}
	
	private String trialAboutText() {
		return "LorvoVel\n"+
		       "Trial Version\n"+
			   "by ExampleSoft\n"+
			   "www.examplesoft.example\n\n"+
			   "Thank you for trying out our software. The full version enables you to control the detection volume and saving of photo for future reference\n\n"+
			   "To activate this software to a full version:\n"+
			   "(1) Select [Activate] to get the activation code\n"+
			   "(2) Visit www.examplesoft.example to purchase the activation key.\n\n"+
			   "For comment or suggestion, feel free to email\n"+
			   "developer@examplesoft.example";
	}

	
	/**
	 * Nothing is released here; leaving the app goes through MainScreen's exit, which uses the
	 * midlet reference.
	 */
	public void destroyApp(boolean unconditional) {
		
	}

	public void pauseApp() {
		
	}

	/**
	 * MIDP may call startApp again after pauseApp, so each resume restarts detection and shows the
	 * About text and permission note again.
	 */
	public void startApp() {
		screen.startDetection(mediaEncoding);
		screen.showText(aboutText,permissionNote);
	}

}
