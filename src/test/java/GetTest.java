/*
 * Drives Get against pages on Emulator's local HTTP server and checks which screen each lands on:
 * HTML gives Content found, another content type gives Save as with name, type, length and final
 * URL filled in, a 303 is followed to its target, and an empty URL or an endless 302 gives the
 * Couldn't connect alert. Pages are registered once in pages(), and each test starts from
 * Emulator.get, which puts the main form back first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class GetTest {
@BeforeClass
public static void pages(){
	Emulator.serve("/index.html","text/html; charset=utf-8","<html><body>hi</body></html>".getBytes());
	Emulator.serve("/docs/a.bin","application/octet-stream",new byte[]{1,2,3,4,5,6,7,8,9,10});
	Emulator.serve("/see-other",x->{
		x.getResponseHeaders().set("Location",Emulator.url("/docs/a.bin"));
		x.sendResponseHeaders(303,-1);
		x.close();
	});
	Emulator.serve("/loop",x->{
		x.getResponseHeaders().set("Location",Emulator.url("/loop"));
		x.sendResponseHeaders(302,-1);
		x.close();
	});
	// Holds the reply for two seconds, so getReturnsWhileThePageLoads can check that Get gives
	// back control within one second, long before the page arrives.
	Emulator.serve("/slow.html",x->{
		try{Thread.sleep(2000);}catch(InterruptedException e){}
		x.getResponseHeaders().set("Content-Type","text/html");
		x.sendResponseHeaders(200,-1);
		x.close();
	});
}
@Test
public void htmlPageGivesContentFound(){
	Emulator.get(Emulator.url("/index.html"));
	Emulator.waitFor("Content found..");
}
@Test
public void getReturnsWhileThePageLoads(){
	long start=System.currentTimeMillis();
	Emulator.get(Emulator.url("/slow.html"));
	assertTrue(System.currentTimeMillis()-start<1000);
	Emulator.waitFor("Content found..");
}
@Test
public void otherTypeGivesSaveAsFilled(){
	Emulator.get(Emulator.url("/docs/a.bin"));
	assertSaveAs(Emulator.url("/docs/a.bin"));
}
@Test
public void seeOtherIsFollowed(){
	Emulator.get(Emulator.url("/see-other"));
	assertSaveAs(Emulator.url("/docs/a.bin"));
}
/**
 * Reads the form's items by position: 1 is the content type, 2 the length in bytes (10 for a.bin),
 * and 3 the URL after any redirect.
 */
void assertSaveAs(String url){
	FormSave f=(FormSave)Emulator.waitFor("Save as..");
	assertEquals("a.bin",f.tfFileName.getString());
	assertEquals("application/octet-stream",((StringItem)f.get(1)).getText());
	assertEquals("10",((StringItem)f.get(2)).getText());
	assertEquals(url,((StringItem)f.get(3)).getText());
}
@Test
public void emptyUrlOrRedirectLoopGivesCouldntConnect(){
	for(String url:new String[]{"",Emulator.url("/loop")}){
		Emulator.get(url);
		assertEquals("Couldn't connect",((Alert)Emulator.waitFor("Error")).getString());
	}
}
}
