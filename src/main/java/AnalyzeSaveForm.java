/*
 * Offers the two actions for a fetched HTML, XHTML or WML page. Links hands the open connection to
 * the midlet's link extraction, and the other command refreshes the save form and shows it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AnalyzeSaveForm extends Form implements CommandListener{
	protected getMidlet midlet;
	protected Command cmdAnalyze;
	protected Command cmdSave;
public AnalyzeSaveForm(getMidlet m){
	super("Content found..");
	this.append("HTML/WML content found. You can now extract the links from page or save content to file.");
	midlet=m;
	cmdAnalyze=new Command("Links",Command.SCREEN,0);
	cmdSave=new Command("Save",Command.SCREEN,1);
	this.addCommand(cmdAnalyze);
	this.addCommand(cmdSave);
	this.setCommandListener(this);
}
public void commandAction(Command c,Displayable d){
	// Save is the only other command added to this form, so the else branch handles it.
	if(c==cmdAnalyze){
		midlet.doAnalyze();
	} else {
		midlet.frmSave.updateInfo();
		midlet.display.setCurrent(midlet.frmSave);
	}
}

}
