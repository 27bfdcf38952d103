/*
 * Builds the screens, fetches a URL on a background thread, and routes the response. HTML, XHTML
 * and WML pages go to the analyze-or-save choice, and any other type goes straight to saving. The
 * conn field holds the latest fetch and is shared by every form and by both worker threads. Link
 * extraction in run() scans the body one character at a time.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

public class getMidlet extends MIDlet implements Runnable {
public Display display=Display.getDisplay(this);
    public MainForm mainForm;
    public LinksForm linksForm;
    public FormSave frmSave;
    public AnalyzeSaveForm frmAnalyzeSave;
    public HttpConnection conn;
    public Form msgSaving;
    public Form msgAnalyzing;
    /**
     * Counts consecutive redirects across the nested doGet calls and is reset to 0 on success or
     * error.
     */
    protected int redirects;
/**
 * Each progress screen holds one counter item at index 0, which other code rewrites.
 */
public void startApp() {
	msgSaving=new Form("Saving...");
	msgSaving.append(new StringItem("Bytes saved:","0"));
	msgAnalyzing=new Form("Extracting links...");
	msgAnalyzing.append(new StringItem("Bytes analyzed:","0"));
        frmSave=new FormSave(this);
	frmAnalyzeSave=new AnalyzeSaveForm(this);
	mainForm=new MainForm(this);
	mainForm.setUrl("http://");
	linksForm=new LinksForm(this);
	display.setCurrent(mainForm);
}
public void doGet(final String url){
	// The fetch runs on its own thread, so the command that asked for it returns at once.
	(new Thread(new Runnable(){public void run(){
	try{
		mainForm.setUrl(url);
		System.out.println("Connecting...");
		// Closes and replaces the previous connection; every form reads the current one through this
		// field.
		if(conn!=null)conn.close();
		conn=(HttpConnection)Connector.open(url);
		conn.setRequestProperty("Connection","close");
		// On a 301, 302, 303 or 307 response, follow the Location header recursively, up to 5
		// redirects in a row.
		if(conn.getResponseCode()==HttpConnection.HTTP_TEMP_REDIRECT || conn.getResponseCode()==HttpConnection.HTTP_MOVED_TEMP || conn.getResponseCode()==HttpConnection.HTTP_MOVED_PERM || conn.getResponseCode()==HttpConnection.HTTP_SEE_OTHER){
			System.out.println("Redirection...");
			// The counter is raised before the check, so the sixth redirect in a row makes it 6
			// and ends in the error alert.
			if(++redirects>5)throw new IOException("Too many redirects");
			// The nested call starts its own thread, and this thread returns without reading the
			// body.
			doGet(conn.getHeaderField("location"));
			return;
		}
		redirects=0;
		System.out.println("Content-type: "+conn.getType());
		// A missing content type makes getType() return null, so indexOf throws and the catch
		// shows the connect error.
		if(conn.getType().indexOf("text/html")==-1 && conn.getType().indexOf("text/xhtml")==-1 && conn.getType().indexOf("text/vnd.wap.wml")==-1){
			frmSave.updateInfo();
			display.setCurrent(frmSave);
			return;
		}
		display.setCurrent(frmAnalyzeSave);
	}catch(Exception e){
		redirects=0;
		display.setCurrent(new Alert("Error","Couldn't connect",null,AlertType.ERROR),mainForm);
		e.printStackTrace();
	}
	}})).start();
}
/**
 * Assumes conn still holds the page just fetched; its body is scanned on a new thread while the
 * analyzing screen shows.
 */
public void doAnalyze(){
	((StringItem)msgAnalyzing.get(0)).setText("0");
	display.setCurrent(msgAnalyzing);
	(new Thread(this)).start();
}
public void pauseApp() {
}

public void destroyApp(boolean unconditional) {
}
public void run(){
	try{
		String anchorTag="<A ";
		String hrefAttr="HREF";
		String equalsSign="=";
		DataInputStream dis=conn.openDataInputStream();
		InputStreamReader isr=new InputStreamReader(dis);
		boolean wml=(conn.getType().indexOf("text/vnd.wap.wml")!=-1);
		// findme steps through "<A ", "HREF" and "=", compared with uppercased input, so tags
		// match in any case. A mismatch only resets fpos, which lets other attributes come before
		// HREF and spaces come before "=".
		String findme=anchorTag;
		int fpos=0;
		Vector links=new Vector();
		Vector hrefs=new Vector();
		String href, name;
		int ch=isr.read();
		char qch;int q;
		StringBuffer sb;
		int pos=0;
		while(ch!=-1){
			pos++;
			if(pos%256==0) {
				((StringItem)msgAnalyzing.get(0)).setText(String.valueOf(pos));
				msgAnalyzing.setTitle(msgAnalyzing.getTitle());
			}
			if(Character.toUpperCase((char)ch) == findme.charAt(fpos)){
				fpos++;
				if(fpos>=findme.length()){
					if(findme==anchorTag){
						findme=hrefAttr;
						fpos=0;
					} else if(findme==hrefAttr){
						findme=equalsSign;
						fpos=0;
					} else if(findme==equalsSign) {
						ch=isr.read();
						while(ch!=-1 && ch==' ')ch=isr.read();
						// An unquoted value ends at a space or at '>', and ch is already its first
						// character.
						if(ch=='"' || ch=='\'')qch=(char)ch; else qch=' ';
						q=(qch==' ')?ch:isr.read();
						sb=new StringBuffer();
						while(q!=-1 && q!=qch && q!='>'){
							sb.append((char)q);
							if(wml && q=='&'){
								// In WML, the four characters after '&' are dropped; e.g. "&amp;"
								// keeps only '&'.
								isr.read();isr.read();isr.read();isr.read();
							}
							q=isr.read();
						}
						href=sb.toString().trim();
						System.out.println("before 1");
						// Relative links are made absolute: a leading '/' uses the host and port;
						// otherwise the current URL's directory is used.
						if(!href.toUpperCase().startsWith("HTTP:/") && !href.toUpperCase().startsWith("HTTPS:/")){
							if(href.length()>0 && href.charAt(0)=='/'){
								href="http://"+conn.getHost()+":"+conn.getPort()+href;
							} else {
								String url=conn.getURL();
								int p=url.lastIndexOf('/');
								if(p!=-1) url=url.substring(0,p+1);
								if(url.length()<=7) url="http://"+conn.getHost()+":"+conn.getPort()+"/";
								href=url+href;
							}
						}
						System.out.println("after 1");
						while(q!=-1 && q!='>')q=isr.read();
						ch=isr.read();
						while(ch!=-1 && ch==' ')ch=isr.read();
						sb.setLength(0);
						// The link text runs until the next '<'. UTF-8 lead values are decoded by
						// hand, so 0xC3 followed by 0xA9 gives (0x03<<6)|0x29 = 0xE9.
						while(ch!=-1 && ch!='<'){
							// decode two- and three-byte UTF-8 sequences by hand
							if(ch>>5==6)
								sb.append((char)(((ch&0x1F)<<6)|(isr.read()&0x3F)));
							else if(ch>>4==14)
								sb.append((char)(((ch&0x0F)<<12)|((isr.read()&0x3F)<<6)|(isr.read()&0x3F)));
							else
								sb.append((char)ch);
							ch=isr.read();
						}
						name=sb.toString().trim();
						// Links with no text get a placeholder name so the list entry is not
						// blank.
						if(name.length()==0) name="[link]";
						links.addElement(name);
						hrefs.addElement(href);
						findme=anchorTag;
						fpos=0;
					}
				}
			} else {
				fpos=0;
			}
			ch=isr.read();
		}
		// After the whole body is read, the list is filled and shown. Any exception shows an error
		// alert instead, which leads back to the main form.
		isr.close();
		dis.close();
		linksForm.updateList(links, hrefs);
		display.setCurrent(linksForm);
	}catch(Exception e){
		display.setCurrent(new Alert("Error","Couldn't extract links",null,AlertType.ERROR),mainForm);
		e.printStackTrace();
	}
}
}
