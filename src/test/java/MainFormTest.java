/*
 * Checks that the main form starts with the scheme already in the URL field, and that About shows
 * an alert which, once dismissed, returns to the main form.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainFormTest {
	getMidlet m=Emulator.midlet;
@Test
public void startShowsMainFormWithScheme(){
	Emulator.waitFor("evGet");
	assertEquals("http://",m.mainForm.tfUrl.getString());
}
@Test
public void aboutShowsAuthor(){
	m.mainForm.commandAction(m.mainForm.cmdAbout,m.mainForm);
	Alert a=(Alert)Emulator.waitFor("About..");
	assertEquals("Author: Alex Sample, 2004\nEmail:alex@mail.example",a.getString());
	// Done, as the emulator's soft key gives it.
	MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(Alert.DISMISS_COMMAND,a);
	Emulator.waitFor("evGet");
}
}
