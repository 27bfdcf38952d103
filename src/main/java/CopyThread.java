/*
 * Copies one stream connection into another on its own thread, reporting running byte totals to an
 * optional listener. When the copy ends it closes both connections and reports a final result of
 * 0, or -1 on any failure.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.StreamConnection;

public class CopyThread implements Runnable {
	protected StreamConnection ic,oc;
	protected SimpleListener listener;
public CopyThread(StreamConnection ic,StreamConnection oc){
	this.ic=ic;
	this.oc=oc;	
}
public void setListener(SimpleListener l){
	listener=l;
}
public void run(){
	int rb, ret;
	rb=0; ret=0;
	InputStream is=null;OutputStream os=null;
	try{
		is=ic.openInputStream();
		os=oc.openOutputStream();
	}catch(Exception e){
		e.printStackTrace();
		rb=-1;
		ret=-1;
	}
	int rtotal=0, ltotal=0;
	byte[]b=new byte[256];
	// If opening either stream failed, rb is already -1, so the loop is skipped and the result is
	// reported as -1.
	while(rb!=-1){
		try{
			rb=is.read(b,0,b.length);
			rtotal+=rb;
			// Progress fires each time at least 512 more bytes have arrived. With the 256-byte
			// buffer, two full reads give rtotal 512 and one callback.
			if(rtotal-ltotal>=512){
				if(listener!=null)listener.gotAction(rtotal);
				ltotal=rtotal;
			}
			if(rb>0){
				os.write(b,0,rb);
			}
		}catch(IOException e){
			e.printStackTrace();
			ret=-1;
			rb=-1;
		}
	}
	try{
		if(os!=null)os.close();
		oc.close();
		if(is!=null)is.close();
		ic.close();
	}catch(Exception e){
		e.printStackTrace();
		ret=-1;
	}
	if(listener!=null)listener.gotAction(ret);
}

}
