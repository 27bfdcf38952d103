import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Test harness: runs getMidlet in MicroEmulator's headless mode, once per JVM, beside an HTTP
 * server on 127.0.0.1 that the tests fill with pages.
 */
public class Emulator {
	static final getMidlet midlet;
	static final HttpServer server;
	static {
		try{
			// The system class loader lets the cast below see the same getMidlet class the tests
			// use.
			Headless.main(new String[]{"--usesystemclassloader","--impl","org.microemu.cldc.file.FileSystem","getMidlet"});
			midlet=(getMidlet)MIDletBridge.getCurrentMIDlet();
			// Port 0 lets the system pick a free port; url() reads the chosen one back.
			server=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
			server.start();
			// No test starts before the main form, titled "evGet", is on screen.
			waitFor("evGet");
		}catch(IOException e){
			throw new RuntimeException(e);
		}
	}
static String url(String path){
	return "http://127.0.0.1:"+server.getAddress().getPort()+path;
}
static void serve(String path,HttpHandler h){
	server.createContext(path,h);
}
/** Serves body under path with the given content type. */
static void serve(String path,final String type,final byte[] body){
	serve(path,x->{
		x.getResponseHeaders().set("Content-Type",type);
		x.sendResponseHeaders(200,body.length);
		OutputStream os=x.getResponseBody();
		os.write(body);
		os.close();
	});
}
/** Shows the main form, puts url in its URL field and presses Get. */
static void get(String url){
	// A test may leave another screen showing, so the main form comes back first and is waited
	// for.
	midlet.display.setCurrent(midlet.mainForm);
	waitFor("evGet");
	midlet.mainForm.setUrl(url);
	midlet.mainForm.commandAction(midlet.mainForm.cmdGet,midlet.mainForm);
}
/** Waits, bounded, until the host shows the screen with this title. */
static Displayable waitFor(String title){
	// Polls every 10 ms for at most 10 seconds.
	long end=System.currentTimeMillis()+10000;
	Displayable d=null;
	while(System.currentTimeMillis()<end){
		d=midlet.display.getCurrent();
		if(d!=null && title.equals(d.getTitle()))return d;
		try{Thread.sleep(10);}catch(InterruptedException e){}
	}
	// fail throws, so the return below is never reached.
	fail("expected \""+title+"\" on screen, got "+(d==null?null:"\""+d.getTitle()+"\""));
	return null;
}
}
