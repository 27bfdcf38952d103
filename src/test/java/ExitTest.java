import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Runs in a JVM of its own (surefire's reuseForks=false), so it ends no other test's MIDlet. */
public class ExitTest {
@Test
public void exitEndsTheMidlet() throws InterruptedException{
	getMidlet m=Emulator.midlet;
	m.mainForm.commandAction(m.mainForm.cmdExit,m.mainForm);
	// Polls at most 500 times 10 ms, about 5 seconds, for the MIDlet to end.
	for(int i=0;i<500 && MIDletBridge.getCurrentMIDlet()==m;i++)Thread.sleep(10);
	assertFalse(MIDletBridge.getCurrentMIDlet() instanceof getMidlet);
}
}
