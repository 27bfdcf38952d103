/*
 * Checks Save as against a file sent in chunks of 1000 bytes with pauses, so the download must
 * keep reading until all 5892 bytes are in. A name rooted at /c/ is written into MicroEmulator's
 * file system under the user's home, where the test reads it back; a name without that root, or
 * one naming a non-empty directory, ends in an error alert.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

public class SaveTest {
	static final byte[] body=new byte[5892];
@BeforeClass
public static void pages(){
	// Each byte is i*7 cut to a byte, so a dropped or repeated chunk changes the content; byte 37,
	// for example, is 259 mod 256 = 3.
	for(int i=0;i<body.length;i++)body[i]=(byte)(i*7);
	// Sent in parts with pauses, as a slow network hands it over.
	Emulator.serve("/docs/b.bin",x->{
		x.getResponseHeaders().set("Content-Type","application/octet-stream");
		x.sendResponseHeaders(200,body.length);
		OutputStream os=x.getResponseBody();
		// Six writes: five of 1000 bytes and a last one of 892, each flushed and followed by 50
		// ms.
		for(int p=0;p<body.length;p+=1000){
			os.write(body,p,Math.min(1000,body.length-p));
			os.flush();
			try{Thread.sleep(50);}catch(InterruptedException e){}
		}
		os.close();
	});
}
FormSave getSaveAs(){
	Emulator.get(Emulator.url("/docs/b.bin"));
	return (FormSave)Emulator.waitFor("Save as..");
}
@Test
public void saveCopiesWholeFile() throws Exception{
	FormSave f=getSaveAs();
	f.tfFileName.setString("/c/b.bin");
	f.commandAction(f.cmdOk,f);
	assertEquals("File downloaded",((Alert)Emulator.waitFor("Done")).getString());
	// The /c/ root of the entered name maps to this folder of the emulator's file system.
	File saved=new File(System.getProperty("user.home"),".microemulator/filesystem/c/b.bin");
	assertArrayEquals(body,Files.readAllBytes(saved.toPath()));
}
@Test
public void nameWithoutRootGivesCouldntSave(){
	FormSave f=getSaveAs();
	// The suggested name is the URL's last path segment, which has no root, so OK with it
	// unchanged fails.
	assertEquals("b.bin",f.tfFileName.getString());
	f.commandAction(f.cmdOk,f);
	assertEquals("Couldn't save",((Alert)Emulator.waitFor("Error")).getString());
}
@Test
public void copyToDirectoryGivesCouldntSaveFile() throws Exception{
	// A directory that is not empty, so that the delete before the copy leaves it.
	File dir=new File(System.getProperty("user.home"),".microemulator/filesystem/c/dir");
	dir.mkdirs();
	new File(dir,"keep").createNewFile();
	FormSave f=getSaveAs();
	f.tfFileName.setString("/c/dir/");
	f.commandAction(f.cmdOk,f);
	assertEquals("Couldn't save file",((Alert)Emulator.waitFor("Error")).getString());
}
@Test
public void saveOnContentFoundThenBack(){
	// Registered here since only this test uses it; page.html is the name Save as is expected to
	// suggest.
	Emulator.serve("/site/page.html","text/html","<html></html>".getBytes());
	Emulator.get(Emulator.url("/site/page.html"));
	AnalyzeSaveForm a=(AnalyzeSaveForm)Emulator.waitFor("Content found..");
	a.commandAction(a.cmdSave,a);
	FormSave f=(FormSave)Emulator.waitFor("Save as..");
	assertEquals("page.html",f.tfFileName.getString());
	f.commandAction(f.cmdBack,f);
	Emulator.waitFor("evGet");
}
}
