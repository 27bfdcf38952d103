package com.siemens.mp.io;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Stand-in for the Siemens phone API's file class, which no registry serves: only the delete that
 * SiemensFileSys calls, done through the same file:// connections that FormSave writes to.
 */
public class File {
public static void delete(String name) throws IOException{
	FileConnection fc=(FileConnection)Connector.open("file://"+name);
	try{
		fc.delete();
	}finally{
		fc.close();
	}
}
}
