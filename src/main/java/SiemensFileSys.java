/*
 * Deletes a file through the imported File class; any failure becomes an IOException.
 */
import com.siemens.mp.io.File;

import java.io.IOException;

public class SiemensFileSys implements FileSysExt {
public void deleteFile(String s) throws IOException{
	try{
		File.delete(s);
	}catch(Exception e){
		throw new IOException(e.getMessage());
	}
}
}
