/*
 * Checks Analyze: once a page reaches Content found, its links are listed in a LinksForm as
 * "text->absolute URL". The HTML mixes quoting styles, upper-case tags, spaces around href, a
 * relative link, an empty anchor and UTF-8 text, and the WML deck carries an &amp; entity. links()
 * walks the whole path from Get to Links found, and each test calls it again after a command has
 * moved off the list.
 */
import static org.junit.Assert.assertEquals;

import java.io.UnsupportedEncodingException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

public class LinksTest {
	getMidlet m=Emulator.midlet;
@BeforeClass
public static void pages() throws UnsupportedEncodingException{
	// Expected resolution: an absolute href is kept, /docs/b.bin is taken against the server root,
	// rel.html against /site/, and the anchor with no text is listed as [link].
	Emulator.serve("/site/index.html","text/html",("<html><body><p>Files:</p>"
		+"<a href=\""+Emulator.url("/docs/a.txt")+"\">Alpha file</a>\n"
		+"<A HREF='/docs/b.bin'>Beta</A> <a href=rel.html>Rel</a>"
		+"<a  class=x href = \"/empty\"></a><a href=\"/cafe\">Caf\u00e9</a></body></html>").getBytes("UTF-8"));
	Emulator.serve("/site/deck.wml","text/vnd.wap.wml","<wml><card><p><a href=\"/go?a=1&amp;b=2\">Next</a></p></card></wml>".getBytes());
	Emulator.serve("/docs/b.bin","application/octet-stream",new byte[]{1,2,3});
	// A 404 marked as HTML still reaches Content found, so the failure shows only when Analyze
	// reads the body.
	Emulator.serve("/gone.html",x->{
		x.getResponseHeaders().set("Content-Type","text/html");
		x.sendResponseHeaders(404,-1);
		x.close();
	});
}
LinksForm links(String path){
	Emulator.get(Emulator.url(path));
	AnalyzeSaveForm f=(AnalyzeSaveForm)Emulator.waitFor("Content found..");
	f.commandAction(f.cmdAnalyze,f);
	return (LinksForm)Emulator.waitFor("Links found");
}
void assertList(LinksForm l,String... entries){
	assertEquals(entries.length,l.size());
	for(int i=0;i<entries.length;i++)assertEquals(entries[i],l.getString(i));
}
@Test
public void linksAreListedAbsolute(){
	String site=Emulator.url("/");
	assertList(links("/site/index.html"),
		"Alpha file->"+site+"docs/a.txt",
		"Beta->"+site+"docs/b.bin",
		"Rel->"+site+"site/rel.html",
		"[link]->"+site+"empty",
		"Caf\u00e9->"+site+"cafe");
}
@Test
public void wmlEntitiesAreSkipped(){
	assertList(links("/site/deck.wml"),"Next->"+Emulator.url("/go?a=1&b=2"));
}
/**
 * Index 1 is Beta, so SELECT opens Save as for its URL; index 2 is Rel, so Edit puts its absolute
 * URL into the main form; Back returns to the main form.
 */
@Test
public void listSelectEditAndBack(){
	LinksForm l=links("/site/index.html");
	l.setSelectedIndex(1,true);
	l.commandAction(List.SELECT_COMMAND,l);
	assertEquals(Emulator.url("/docs/b.bin"),((StringItem)((FormSave)Emulator.waitFor("Save as..")).get(3)).getText());

	l=links("/site/index.html");
	l.setSelectedIndex(2,true);
	l.commandAction(l.cmdEdit,l);
	Emulator.waitFor("evGet");
	assertEquals(Emulator.url("/site/rel.html"),m.mainForm.tfUrl.getString());

	l=links("/site/index.html");
	l.commandAction(l.cmdBack,l);
	Emulator.waitFor("evGet");
}
@Test
public void unreadablePageGivesAnAlert(){
	Emulator.get(Emulator.url("/gone.html"));
	AnalyzeSaveForm f=(AnalyzeSaveForm)Emulator.waitFor("Content found..");
	f.commandAction(f.cmdAnalyze,f);
	assertEquals("Couldn't extract links",((Alert)Emulator.waitFor("Error")).getString());
}
}
