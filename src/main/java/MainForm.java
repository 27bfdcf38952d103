/*
 * Start screen holding the URL field. Get passes the field's text to the midlet's fetch, About
 * shows an alert and then returns here, and Exit shuts the midlet down.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class MainForm extends Form implements CommandListener{
	protected getMidlet midlet;
	protected Command cmdGet;
	protected Command cmdExit;
	protected Command cmdAbout;
	protected TextField tfUrl;
public MainForm(getMidlet m){
	super("evGet");
	midlet=m;
	cmdGet=new Command("Get",Command.SCREEN,1);
	cmdExit=new Command("Exit",Command.EXIT,5);
	cmdAbout=new Command("About",Command.ITEM,3);
	this.addCommand(cmdGet);
	this.addCommand(cmdExit);
	this.addCommand(cmdAbout);
	this.setCommandListener(this);
	// Holds at most 256 characters. setUrl also writes here, so fetches and followed redirects
	// show the URL being loaded.
	tfUrl=new TextField("URL:","",256,TextField.URL);
	this.append(tfUrl);
}
public void setUrl(String url){
	tfUrl.setString(url);
}
public void commandAction(Command c,Displayable d){
	if(c==cmdExit){
		// destroyApp runs first so cleanup happens before notifyDestroyed tells the platform that
		// the midlet has ended.
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	} else if(c==cmdGet){
		midlet.doGet(tfUrl.getString());
	} else if(c==cmdAbout){
		midlet.display.setCurrent(new Alert("About..","Author: Alex Sample, 2004\nEmail:alex@mail.example",null,AlertType.INFO),this);
	}
}
}
