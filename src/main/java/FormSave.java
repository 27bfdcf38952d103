/*
 * Shows the save screen for the current connection, with its type, length and URL and a proposed
 * filename. On Ok it copies the response body to a local file through a CopyThread, tracks
 * progress on the saving screen, and ends in a done alert or an error alert.
 */
import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class FormSave extends Form implements CommandListener, SimpleListener {
	protected TextField tfFileName;
	protected getMidlet midlet;
	protected Command cmdBack;
	protected Command cmdOk;
public FormSave(getMidlet m){
	super("Save as..");
	midlet=m;
	tfFileName=new TextField("Filename","",128,TextField.ANY);
	this.append(tfFileName);
	this.append(new StringItem("Content-type:",""));
	this.append(new StringItem("Length:",""));
	this.append(new StringItem("Url:",""));
	cmdBack=new Command("Back",Command.BACK,1);
	cmdOk=new Command("Ok",Command.OK,0);
	this.addCommand(cmdBack);
	this.addCommand(cmdOk);	
	this.setCommandListener(this);
}
/**
 * Must run before the form is shown so its items and the saving counter match midlet.conn. Items 1
 * to 3 are the StringItems in the order the constructor appended them. The filename is the last
 * path segment, so "/dir/a.bin" gives "a.bin".
 */
public void updateInfo(){
	((StringItem)midlet.msgSaving.get(0)).setText("0");
	String file=midlet.conn.getFile();
	if(file!=null){
		int p=file.lastIndexOf('/');
		if(p!=-1)file=file.substring(p+1);
	}
	tfFileName.setString(file);
	((StringItem)get(1)).setText(midlet.conn.getType());
	((StringItem)get(2)).setText(String.valueOf(midlet.conn.getLength()));
	((StringItem)get(3)).setText(midlet.conn.getURL());
}
public void commandAction(Command c,Displayable d){
	if(c==cmdBack){
		midlet.display.setCurrent(midlet.mainForm);
	} else {
		// First deletes any existing file of that name through the class loaded by name. Any
		// failure is ignored, including that class being absent, so the save still goes ahead.
		try {
			((FileSysExt)Class.forName("SiemensFileSys").newInstance()).deleteFile(tfFileName.getString());
		}catch(Exception e){}
		try{
			Connection oc=Connector.open("file://"+tfFileName.getString(),Connector.WRITE);
			final CopyThread ct=new CopyThread(midlet.conn, (StreamConnection)oc);
			ct.setListener(this);
			// Show the progress screen before starting the thread so callbacks update a visible
			// form: callSerially runs once the pending screen change is done.
			midlet.display.setCurrent(midlet.msgSaving);
			midlet.display.callSerially(new Runnable(){public void run(){(new Thread(ct)).start();}});
		}catch(Exception e){
			midlet.display.setCurrent(new Alert("Error","Couldn't save",null,AlertType.ERROR),midlet.mainForm);
			e.printStackTrace();
		}
	}
}
/**
 * Called from the copy thread. Positive values are the bytes copied so far. 0 ends in a done alert
 * and a negative value ends in an error alert, and both lead back to the main form.
 */
public void gotAction(int i){
	if(i>0){
		((StringItem)midlet.msgSaving.get(0)).setText(String.valueOf(i));
		midlet.msgSaving.setTitle(midlet.msgSaving.getTitle());
	} else if(i==0){
		midlet.display.setCurrent(new Alert("Done","File downloaded",null,AlertType.INFO),midlet.mainForm);
	} else {
		midlet.display.setCurrent(new Alert("Error","Couldn't save file",null,AlertType.ERROR),midlet.mainForm);
	}
}
}
