/*
 * Lists the extracted links as "name->url". Selecting one fetches it, and Edit URL copies it into
 * the main form's field for editing.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class LinksForm extends List implements CommandListener {
	protected getMidlet midlet;
	protected Command cmdBack;
	protected Command cmdEdit;
	protected Vector links;
	protected Vector hrefs;
public LinksForm(getMidlet m){
	super("Links found",List.IMPLICIT);
	midlet=m;
	links=null;
	hrefs=null;
	cmdBack=new Command("Back to start",Command.BACK,2);
	cmdEdit=new Command("Edit URL",Command.ITEM,1);
	this.addCommand(cmdBack);
	this.addCommand(cmdEdit);
	this.setCommandListener(this);
}
/**
 * links and hrefs are parallel, so entry i of each belongs to the same link and hrefs must be at
 * least as long as links. Old entries are deleted from the end before the new ones are appended.
 */
public void updateList(Vector l,Vector h){
	links=l;
	hrefs=h;
	while(this.size()>0){
		this.delete(this.size()-1);
	}
	for(int i=0;i<links.size();i++){
		this.append(links.elementAt(i)+"->"+hrefs.elementAt(i),null);
	}
}
public void commandAction(Command c,Displayable d){
	// The index check keeps an empty list from reaching elementAt.
	if(c==List.SELECT_COMMAND && this.getSelectedIndex()!=-1){
		midlet.doGet((String)hrefs.elementAt(this.getSelectedIndex()));
	} else if(c==cmdBack){
		midlet.display.setCurrent(midlet.mainForm);
	} else if(c==cmdEdit && this.getSelectedIndex()!=-1){
		midlet.mainForm.setUrl((String)hrefs.elementAt(this.getSelectedIndex()));
		midlet.display.setCurrent(midlet.mainForm);
	}
}
}
