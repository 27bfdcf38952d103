/*
 * Deletes a named file. FormSave loads an implementation of this by class name.
 */
import java.io.IOException;

public interface FileSysExt {
public void deleteFile(String name)throws IOException;
}
