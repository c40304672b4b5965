/*
 * Writes and reads the whole text of one file located at a directory string joined directly to a
 * file name, optionally storing the text hex-encoded with HexCodec. A file written with isRealTime
 * set must be read with bRealTime set, so that hexToString undoes stringToHex. Both directions
 * convert between bytes and characters with the charset named by StringDecoder.decode. Failures
 * are printed and reported as false or null instead of being thrown.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class FileUtils {
	/**
	 * Returns true only if path, content and data are all non-empty and the bytes were written;
	 * path and content are concatenated with no separator added, so path must already end with
	 * one.
	 */
	public static boolean writeFile(String path, String content, String data, boolean isRealTime) {
		boolean isOk = false;
		FileOutputStream fr = null;
		if ((!TextUtils.isEmpty(path)) && (!TextUtils.isEmpty(content)) && (!TextUtils.isEmpty(data))) {
			if (isRealTime) { // encode the data before writing
				data = HexCodec.stringToHex(data);
			}
			
			File file = new File(path);
			if (!file.exists()) {
				// Creates the whole directory chain first so that createNewFile below can succeed;
				// the result of mkdirs is not checked.
				file.mkdirs();
			}
			File targetFile = new File(path + content);
			try {
				if (!targetFile.exists()) {
					targetFile.createNewFile();
				}
				
				// Opening with append set to false truncates any earlier contents, so each call
				// replaces the file.
				fr = new FileOutputStream(targetFile, false);
				fr.write(data.getBytes(StringDecoder.decode("")));
				isOk = true;
			} 
			catch (Exception e) { 
				e.printStackTrace();
				isOk = false;
			} 
			finally {
				if (fr != null) {
					try {
						fr.flush();
						fr.close();
					}
					catch (IOException e) {
						e.printStackTrace();
					}
				}
			} 
		}
		return isOk;
	}
	
	public static String readFile(String path, String content, boolean bRealTime) {
		if (TextUtils.isEmpty(path)) { return null; }
		if (TextUtils.isEmpty(content)) { return null; }
		File file = new File(path + content);
		boolean isExist = file.exists();
		if (!isExist) {
			return null;
		}
		
		StringWriter out = null;
		InputStream is = null;
		InputStreamReader in = null;
		
		try {
			is = new FileInputStream(file);
			out = new StringWriter();
			in = new InputStreamReader(is, StringDecoder.decode(""));
			
			// Reads in chunks of 4096 characters until read returns -1; in real-time mode the
			// whole collected text is decoded from hex only after reading ends.
			char[] buffer = new char[4096];
			for (int n; -1 != (n = in.read(buffer));) {
				out.write(buffer, 0, n);
			}
			String tmp;
			if (bRealTime) { 
				tmp = out.toString(); 
				tmp = HexCodec.hexToString(tmp);
			} else {
				tmp = out.toString();
			}
			return tmp;
		} 
		catch (Exception e) {
			e.printStackTrace();
		} 
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		} 
		finally {
			if (in != null) {
				try {
					in.close();
				} 
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 
		// Reached after any exception or OutOfMemoryError during reading; an empty argument or a
		// missing file returns null earlier.
		return null;
	}
}
