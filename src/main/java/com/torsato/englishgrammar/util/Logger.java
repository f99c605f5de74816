/*
 * Filters messages by a static bitmask level and sends them to one output chosen by a static mode.
 * The tag, level and mode are class-wide state shared by every caller, so setting them affects all
 * later calls. Each of log, error and alert checks its own bit, prefixes the message with its
 * kind, then hands it to writeLog. writeLog sends it to Android's console log, appends it to a
 * file, or drops it.
 */
package com.torsato.englishgrammar.util;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class Logger {

	public static final int LOGGINGLEVEL_INFO = 1;
	public static final int LOGGINGLEVEL_ERROR = 2;
	public static final int LOGGINGLEVEL_ALERT = 4;

	/**
	 * All three bits give 7; a subset such as INFO|ERROR (3) keeps info and error messages but
	 * drops alerts.
	 */
	public static final int LOGGINGLEVEL_ALL = LOGGINGLEVEL_INFO|LOGGINGLEVEL_ERROR|LOGGINGLEVEL_ALERT;

	/**
	 * Output modes are plain values compared by equality, not bits; writeLog discards messages for
	 * any mode other than FILE or CONSOLE, DISABLED included.
	 */
	public static final int OUTPUTMODE_FILE = 0;
	public static final int OUTPUTMODE_CONSOLE = 1;
	public static final int OUTPUTMODE_DISABLED = 2;
	
	private static final String FILE_PATH = "/data/log.txt";
	
	private static int loggingLevel = LOGGINGLEVEL_ALL;
	
	private static int outputMode = OUTPUTMODE_CONSOLE;

	private static String loggingTag = "Default";
	
	public static void setTag(String pTagString){
		loggingTag = pTagString;
	}
	
	
	public static String getTag(){
		return loggingTag;
	}
	
	/**
	 * The one-argument overloads use whatever tag setTag stored last, "Default" until then.
	 */
	public static void log(String pMessage){
		log(Logger.loggingTag,pMessage);
	}
	
	public static void error(String pMessage){
		error(Logger.loggingTag, pMessage);
	}
	
	public static void alert(String pMessage){
		alert(Logger.loggingTag, pMessage);
	}
	

	public static void log(String pTag,String pMessage){
		// Example: with the level set to ERROR (2), 2 & INFO (1) is 0, so info messages are
		// dropped before any output work.
		if((loggingLevel & LOGGINGLEVEL_INFO)!=0){
			writeLog(pTag,"Log:: "+pMessage);
		}
	}

	
	public static void error(String pTag,String pMessage){
		if((loggingLevel & LOGGINGLEVEL_ERROR)!=0){
			writeLog(pTag,"Error:: "+pMessage);
		}
	}
	
	
	public static void alert(String pTag,String pMessage){
		if((loggingLevel & LOGGINGLEVEL_ALERT)!=0){
			writeLog(pTag,"Alert:: "+pMessage);
		}
	}
	
	
	public static void setLoggingLevel(final int pLoggingLevel){
		Logger.loggingLevel = pLoggingLevel;
	}
	

	public static void setOutputMode(final int pOutputMode){
		Logger.outputMode  = pOutputMode; 
	}
	
	/**
	 * In file mode the tag is not written; only the prefixed message reaches the file.
	 */
	private static void writeLog(String pTag,String pMessage){
		if(outputMode == OUTPUTMODE_CONSOLE){
			writeToConsole(pTag, pMessage);
		}else if(outputMode ==OUTPUTMODE_FILE){
			writeToFile(pMessage);
		}
	}
	
	@SuppressWarnings("unused")
	private static void writeToFile(String pMessage){
		
        Exception writeError = null;
		FileOutputStream fileOutPutStream = null;
        try{
        	File file=new File(FILE_PATH);
        	// Both branches open the stream in append mode, so entries accumulate across calls; a
        	// missing file is created first.
        	if(file.exists()){
        		fileOutPutStream = new FileOutputStream(FILE_PATH, true);
        	}else{
        			file.createNewFile();
        			fileOutPutStream = new FileOutputStream(FILE_PATH, true);
        	}
        	// Each entry ends with a newline so entries stay one per line; getBytes uses the
        	// platform default charset.
        	byte  pBytes[] = (pMessage+"\n").getBytes();
        	fileOutPutStream.write(pBytes);
        	fileOutPutStream.close();
        }catch (Exception e) {
        	// Any failure while creating, opening or writing is caught here and reported to the
        	// console instead of propagating to the caller.
        	writeError = e;
        }finally{
        	if(writeError!=null){
        		writeToConsole("deafult", "Error while writing log to file: "+writeError.getMessage());
        		writeError.printStackTrace();
        	}
        }
	}
	
	
	
	/**
	 * Every kind is logged at info priority; the kind shows only in the message prefix.
	 */
	private static void writeToConsole(String pTag, String pMessage){
		Log.i(pTag,pMessage);
	}
	
	
	private static void clear(){
    	try {
			File file = new File(FILE_PATH);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			writeToConsole("default", "Error while clearing log: " + e.getMessage());
		}
	}
}
