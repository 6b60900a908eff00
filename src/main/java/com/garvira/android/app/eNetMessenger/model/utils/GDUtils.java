/*
 * Stateless static helpers used across the messenger for text, time and file chores. Time helpers
 * format dates with SimpleDateFormat, file helpers work on path strings with java.io, and the copy
 * routines log failures through the GDLog singleton. copyFileInBackground wraps the blocking
 * copyfile in a worker thread and reports failure with a Toast posted back to the main looper. The
 * HTML helpers turn message bodies into single-block text where line breaks are <br> tags.
 */
package com.garvira.android.app.eNetMessenger.model.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garvira.android.app.eNetMessenger.model.log.GDLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GDUtils {

	public static final int HM_CASE_SIGNON_STATUS=1;
	public static final int HM_CASE_REFRESH_MSGLOG=2;
	public static final int HM_CASE_SYNC_INCOMPLETE_MSGS_MSGLOG=3;
	public static final int HM_CASE_REFRESH_DESTINATIONS=4;
	
	public static final String HM_KEY_STR_SIGNON_STATUS="KeySignon";
	public static final String HM_KEY_BOOL_ONLINE_STATUS="KeyOnline";
	
	public static String getGDPinPassword(){
		Date today = new Date();
		// Builds "GD" + tens digit of the day of month + month number (1 to 12, unpadded) + units
		// digit of the day, all in local time; day 25 of month 3 gives "GD" + "2" + "3" + "5" =
		// "GD235".
		String EnterPassword = "GD" + Integer.toString(today.getDate()/10) + Integer.toString (today.getMonth()+1) + Integer.toString(today.getDate()%10);
		return EnterPassword;
	}
	
	public static String getLocalTimeFromGmtTime(String pstrGmtTime){
		String newtime = null;
		SimpleDateFormat srcSdf = null;
		Date date =null;
		SimpleDateFormat dstSdf = null;
        try{
        	// Input is read as a 12-hour GMT time with an AM/PM marker and written as 24-hour time
        	// in the device zone, so 02:30:00 PM GMT becomes 15:30:00 on a GMT+1 device; text that
        	// fails to parse is returned unchanged.
        	srcSdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.getDefault());
            srcSdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            date=srcSdf.parse(pstrGmtTime);
            dstSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.getDefault());
            newtime = dstSdf.format(date);
        }
        catch(ParseException pe){
        	
        	newtime = pstrGmtTime;
        }
		
		return newtime;
	}
	
	/**
	 *  Copy file from strSrcFilePath to strDestFilePath
	 * 
	 * @param strSrcFilePath - path of the source file
	 * @param strDestFilePath - path of the destination file
	 * @return  true if copy was successful; false else.
	 */
	
	public static  boolean copyfile(String strSrcFilePath, String strDestFilePath)
	{
		boolean bCopySuccessful=false;
		InputStream in = null;
		OutputStream out = null;
		try{
			in = new FileInputStream(strSrcFilePath);
			out = new FileOutputStream(strDestFilePath);
			// read returns -1 at end of stream, so the > 0 test ends the loop; each chunk of up to
			// 1024 bytes is written with its real length.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0){
				out.write(buf, 0, len);
				}
			in.close();
			out.flush();
			out.close();
			bCopySuccessful=true;
			} 
		catch (FileNotFoundException e) {
			if(e!=null)
				GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,Log.getStackTraceString(e),GDLog.isDebugLogEnabled);
			GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,"Exception: copyfile() : FileNotFoundException",GDLog.isDebugLogEnabled);
			bCopySuccessful=false;
			}
		catch (IOException e) {
			if(e!=null)
				GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,Log.getStackTraceString(e),GDLog.isDebugLogEnabled);
			GDLog.getSingletonInstance().writeLine(GDLog.MESSAGE_TYPE_ERROR,"Exception: copyfile() : IOException",GDLog.isDebugLogEnabled);
			bCopySuccessful=false;				
		}
		finally {
			// Closes again in case an exception skipped the closes above; close errors are ignored
			// so they cannot change the result.
			try { if (in != null) in.close(); } catch (IOException e) { }
			try { if (out != null) out.close(); } catch (IOException e) { }
		}
		return bCopySuccessful;
		} 
	
	
	public static void copyFileInBackground (final String strEncryptedInputFilePath, final String strEncryptedOutputFilePath, final Context context) {
		// The copy runs on a named worker thread and this method returns at once, so callers get
		// no result; failure is shown only by the Toast.
		new Thread(new Runnable() {
		      @Override
		      public void run() {
				if (!copyfile(strEncryptedInputFilePath, strEncryptedOutputFilePath)) {
					// Toasts must be shown from the main thread
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "Fail to copy file to outbox folder", Toast.LENGTH_LONG).show();
						}
					});
								}
		      	}
		  	}, "Copy-File-Read-Message").start();
		}
	
	
	public static  String getUniqueFileName(String strHomeDirectory, String strSrcFileName){
		
		// Fallback name from the current time with 12-hour hh and no extension, used when every
		// numbered candidate below is taken or the directory is missing.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddhhmmss",Locale.getDefault());
    	String strUniqueFileName=sdf.format(new Date());
    	
    	
    	// construct the file structure
		File file = new File(strHomeDirectory + "/" + strSrcFileName);
		if (file.exists()) {
			File directory= new File(strHomeDirectory);
			if (directory.exists()){
				String[] strFileList = directory.list();
				// With no dot the suffix goes at the end, so "notes" gives "notes(0)".
				int iDot = strSrcFileName.lastIndexOf('.');
				if (iDot < 0)
					iDot = strSrcFileName.length();
				
				
				// Tries name(0).ext, name(1).ext and so on, at most one candidate per directory
				// entry; if "photo.jpg" and "photo(0).jpg" exist, "photo(1).jpg" is returned.
				for (int i=0; i<strFileList.length;i++){
					String strTempFileName=strSrcFileName.substring(0,iDot) + "(" + i +")" + 
							strSrcFileName.substring(iDot);
					File tempFile = new File(strHomeDirectory, strTempFileName);
					if(!tempFile.exists()){
						strUniqueFileName=strTempFileName;
						break;
						
					}
				}
				
				
				}
		}
		
		else{
			// No clash, so the original name is kept.
			strUniqueFileName=strSrcFileName;
		}
		return strUniqueFileName;
	}

	public static int identifyAttachmentType(String pstrExtenion){
		// Matching ignores case and expects no leading dot, so ".jpg" falls through to 7; image
		// extensions give 1, video 2, audio 3, PDF 4, Office files 5, TXT 6, anything else 7.
		int iFileType=7;
		
		if (pstrExtenion.equalsIgnoreCase("BMP"))//Bitmap
			iFileType = 1;
		else if (pstrExtenion.equalsIgnoreCase("JPG"))//JPG
			iFileType = 1;
		else if (pstrExtenion.equalsIgnoreCase("JPEG"))//JPEG
			iFileType = 1;
		else if (pstrExtenion.equalsIgnoreCase("PNG"))//PNG
			iFileType = 1;
		else if (pstrExtenion.equalsIgnoreCase("GIF"))//GIF
			iFileType = 1;
		else if (pstrExtenion.equalsIgnoreCase("CAF"))//Apple Audio
			iFileType = 3;
		else if (pstrExtenion.equalsIgnoreCase("MP3"))//MP3
			iFileType = 3;
		else if (pstrExtenion.equalsIgnoreCase("AAC"))//AAC
			iFileType = 3;
		else if (pstrExtenion.equalsIgnoreCase("MOV"))//Quicktime Movie
			iFileType = 2;
		else if (pstrExtenion.equalsIgnoreCase("M4V"))//iTune Movie
			iFileType = 2;
		else if (pstrExtenion.equalsIgnoreCase("MP4"))//MP4
			iFileType = 2;
		else if (pstrExtenion.equalsIgnoreCase("MPG"))//MPEG
			iFileType = 2;
		else if (pstrExtenion.equalsIgnoreCase("PDF"))//PDF
			iFileType = 4;
		else if (pstrExtenion.equalsIgnoreCase("DOC"))//MS Word
			iFileType = 5;
		else if (pstrExtenion.equalsIgnoreCase("DOCX"))//MS Word 2007
			iFileType = 5;
		else if (pstrExtenion.equalsIgnoreCase("XLS"))//MS Excel
			iFileType = 5;
		else if (pstrExtenion.equalsIgnoreCase("PPT"))//MS PowerPoint
			iFileType = 5;
		else if (pstrExtenion.equalsIgnoreCase("TXT"))
			iFileType = 6;
		else if (pstrExtenion.equalsIgnoreCase("txt"))
			iFileType = 6;
		else
			iFileType = 7;
		
		return iFileType;
		
	}
	
	/** 
	 * Checks whether the supplied source String is either null or zero-length
	 * 
	 * @param str - The source string
	 * @return true if the string is either null or zero-length else false
	 */
	public static boolean isEmpty(String str) {
		
		return (str == null) || (str.length() == 0);
		}
	
	
	public static String getFileName(String strPath){
		// With no '/' lastIndexOf returns -1, so the whole string is returned; "a/b/c.txt" gives
		// "c.txt".
		return strPath.substring(strPath.lastIndexOf('/')+1);
	}
	
	public static String getPath(String strPath){
		// Returns everything before the last '/', so "/c.txt" gives ""; a path with no '/' makes
		// substring(0, -1) throw StringIndexOutOfBoundsException.
		return strPath.substring(0,strPath.lastIndexOf('/'));
	}

	
	public static String removeExtraLinesFromBody(String body) {
		// "<<" and ">>" are escaped first; then only the first paragraph wrapper is dropped, so
		// the body's first paragraph gets no leading <br>.
		String ret = body.replaceAll("<<", "&lt;&lt;").replaceAll(">>", "&gt;&gt;").replaceFirst("<p dir=\"ltr\">", "").replaceFirst("</p>", "");
		ret = (String) trimTrailingWhitespace(ret);
		// Each remaining paragraph start becomes a line break: <p dir="ltr">Hi</p>\n<p
		// dir="ltr">there</p> ends up as Hi<br><br>there after the newline step below.
		ret = ret.replaceAll("<p dir=\"ltr\">", "<br>");
		ret = ret.replaceAll("</p>", "");
		ret = (String) trimTrailingWhitespace(ret);
		// "<br>\n" is collapsed before bare newlines are converted, so an existing break plus
		// newline yields one <br>, not two.
		ret = ret.replaceAll("<br>\n", "<br>").replaceAll("\n", "<br>");
		
		ret = ret.replaceAll("<u>","").replaceAll("</u>","");
		return ret;
	}
	public static String replaceLineBreaksWithHtmlFormat(String body) {
		// "<br>\r\n" is collapsed first for the same reason, and \r\n is replaced before lone \n
		// so a Windows line ending yields one <br>.
		body = body.replaceAll("<br>\r\n", "<br>").replaceAll("\r\n", "<br>").replaceAll("\n", "<br>");
		String ret = body.replaceAll("<<", "&lt;&lt;").replaceAll(">>", "&gt;&gt;");
		ret = ret.replaceAll("<u>","").replaceAll("</u>","");
		return ret;
	}

	/**
	 * Strips all whitespace at the end of the text.
	 * Returns an empty string for null input.
	 */
	public static CharSequence trimTrailingWhitespace(CharSequence source) {

		if(source == null)
			return "";

		int i = source.length();
      
		// loop back to the first non-whitespace character
		while(--i >= 0 && Character.isWhitespace(source.charAt(i))) {
      }
      
		// For a String source, subSequence returns a String, which is why callers can cast the
		// result back to String.
		return source.subSequence(0, i+1);
	}

}
