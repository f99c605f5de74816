/*
 * Converts dates between text and java.util.Date using a pattern built from tokens such as dd,
 * mmm, yyyy, hh, minute and am. parseFormat splits the lowercased pattern into Field markers and
 * literal text. Parsing then walks the date text with that list in parseDateFormat, stores each
 * value through setData and builds the Date in makeDateObject. Formatting instead renders each
 * Field with getDateField. The single shared instance keeps the pattern, token list and parsed
 * values in fields, so one conversion must end before another starts; reset clears them at the
 * start of each.
 */
package com.torsato.englishgrammar.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class DateFormaterUtil {
	 private String dateData;
	 /**
	  * Output of parseFormat in pattern order: Field objects for tokens and Strings for the
	  * literal text between them.
	  */
	 private Vector   parsedData  = new Vector();
	 private String format;
	 private String origionalData;
	 /**
	  * Parsed values; -1 or null marks a field the date text did not supply, which makeDateObject
	  * then leaves at the current time's value.
	  */
	 private  int date   =  -1;
	 private  int hours  =  -1;
	 private  int second =  -1;
	 private  int month  =  -1;
	 private  int minutes=  -1;
	 private String zone;
	 private String year;
	 private  String phase;
	 private  int day=-1;
	 
	 /**
	  * Date being formatted; getDateField reads the date from this field.
	  */
	 private   Date dateObj;

	 
	 private static DateFormaterUtil instance;
	 
	 /**
	  * Row indexes into formatRecoznizer; Field.fieldType holds one of these.
	  */
	 private final static int DATE_INDEX  = 0;
	 private final static int HOUR_INDEX  = 1;
	 private final static int SECOND_INDEX= 2;
	 private final static int MONTH_INDEX = 3;
	 private final static int ZONE_INDEX  = 4;
	 private final static int DAY_INDEX   = 5;
	 private final static int MINUT_INDEX = 6;
	 private final static int YEAR_INDEX  = 7;
	 private final static int PHASE_INDEX = 8;
	 
	 
	 
	 /**
	  * The data type decides whether getVariableData collects digits or letters and whether
	  * setData parses an int.
	  */
	 private final static int STRING_TYPE  = 0;
	 private final static int INTEGER_TYPE = 1;
	 
	 /**
	  * Variable-length fields are read until the character class changes; fixed ones take exactly
	  * the token's length.
	  */
	 private final static int VARIABLE_TYPE = 1;
	 private final static int FIXED_TYPE    = 0;
	 
	 /**
	  * Tokens per field row. The position within a row becomes Field.locationIndex and picks the
	  * text form, e.g. for month 0 is the abbreviation, 1 the full name and 2 the number. getField
	  * keeps the first token found at the lowest index, so forms listed first (mmm before mm, yyyy
	  * before yy) win a tie.
	  */
	 private final static String formatRecoznizer[][]={{"dd"},
		    										   {"hh"},
		    										   {"second","ss"},
		    										   {"mmm","month","mm"},
		    										   {"zone","tzd"},
		    										   {"sday","days","day"},
			   										   {"minute"},
				   										{"yyyy","yy"},
				   										{"am","pm"}};
 
 /**
  * Lowercase names indexed like Calendar.MONTH, with 0 for January.
  */
 private final static   String MONTH_SHORT_FORMAT[]={
	 										"jan" ,
	 										"feb" ,
	 										"mar" ,
	 										"apr" ,
	 										"may" ,
	 										"jun" ,
	 										"jul" ,
	 										"aug" ,
	 										"sep" ,
	 										"oct" ,
	 										"nov" ,
	 										"dec" };
 private final static   String MONTH_FULL_FORMAT[] ={
	 										"january"  ,
	 										"february" ,
	 										"march"    ,
	 										"april"    ,
	 										"may"      ,
	 										"june"     ,
	 										"july"     ,
	 										"august"   ,
	 										"september",
	 										"october"  ,
	 										"november" ,
	 										"december" };
 
 /**
  * Day names indexed by DAY_OF_WEEK minus 1, so Sunday is 0.
  */
 private final static   String DAYS_SHORT_FORM[] = {"sun",
		 										  "mon",
		 										  "tues",
		 										  "wed" ,
		 										  "thu",
		 										  "fri",
		 										  "sat"
 };
 
 private final static   String DAYS_FULL_FORM[]  = {"sunday",
		 										  "monday",
		 										  "tuesday",
		 										  "wednesday" ,
		 										  "thursday",
		 										  "friday",
		 										  "saturday"
 };
 private final static   String DAYS_VERY_SHORT_FORM[] =
                                                {"sn",
													"m",
													"t",
													"w",
													"th",
													"f",
													"s"
 };
  
 
 		/**
 		 * One token in the pattern: its row in formatRecoznizer, its start offset in the pattern
 		 * and its position within the row.
 		 */
 		private class Field
 		{
 			int fieldType;
 			int leftIndex;
 			int locationIndex;

 			public Field(int type,int left,int locationIndex)
 			{
 				this.fieldType = type;
 				this.leftIndex = left;
 				this.locationIndex=locationIndex;
 			}
 			int getFieldType()
 			{
 				return fieldType;
 			}
 			int getLeftIndex()
 			{
 				return leftIndex;
 			}
 			int getLocationIndex()
 			{
 				return  locationIndex;
 			}

 		}
		/**
		 *	Internal constructor
		 */
		private DateFormaterUtil()
		{
		}



		/**
		 * Lazily creates the one shared instance; only this creation is synchronized, not the
		 * conversions.
		 */
		public static synchronized DateFormaterUtil getInstance()
		{
			if(instance == null)
			{
				instance     = new DateFormaterUtil();
			}
			return instance;

		}



		/**
		 *	This will change the current date format to another date format
		 * @param currentDate 	( date that need to be convert from one format to another )
		 * @param currentFormat(current date format)
		 * @param newFormat(resulted date format)
		 * @return the date in the new format, or an empty string for an empty date
		 */
		public String formateDate(String currentDate,String currentFormat,String newFormat)
		{
			 String parsedDate=null;
				 // A blank date yields an empty string without touching the patterns.
				 if(currentDate.trim().length()==0)
				 {
					 parsedDate="";
				 }
				 else
				 {
					 // Converts by parsing into a Date and formatting that Date, so fields absent
					 // from currentFormat take the current time's values in the result.
					 Date currentDateObje = formateDate(currentFormat,currentDate);
					 parsedDate = formateDate(newFormat,currentDateObje);
				 }
				 return parsedDate;
		 }

		/**
		 * Parses: the pattern comes first and the date text second, which separates this overload
		 * from the formatting one. Both strings are lowercased, while origionalData keeps the
		 * pattern's case for capitalization and literal text.
		 */
		public Date formateDate(String currentFormat,String currentDate)
		{

				this.dateData = currentDate.toLowerCase();
				this.format =   currentFormat.toLowerCase();
				this.origionalData = currentFormat;
				reset();
				parseFormat();
				parseDateFormat();
				return makeDateObject();

		}

		/**
		 * Formats by walking the Field list and appending each rendered value or literal, e.g.
		 * pattern "hh:minute am" over a 19:45 time gives "7:45 PM".
		 */
		public String formateDate(String newFormat,Date currentDate)
		{
		  String finalData="";
		  this.dateObj= currentDate;
		  this.format=newFormat.toLowerCase();
		  this.origionalData = newFormat;
		  reset();
		  parseFormat();
		  for(int i=0;i<parsedData.size();i++)
		  {
			   Object obj = parsedData.elementAt(i);
			   String tmpStr;
			   if(obj instanceof Field)
			   {

			   	tmpStr = getDateField(((Field)obj).fieldType,((Field)obj).locationIndex,dateObj);
			   	// A token whose first letter is uppercase in the pattern capitalizes the first
			   	// letter of its value, so "Mmm" gives "Jan" where "mmm" gives "jan".
			   	if(isCapitalLatter(((Field)obj).leftIndex,origionalData))
			   	{
			   		tmpStr = makeCapitalLatter(tmpStr);
			   	}

			   }
			   else
			   {
				   tmpStr = obj.toString();
			   }
			   finalData+=tmpStr;
		  }
		return finalData;
		}

		private boolean isCapitalLatter(int leftIndex,String str)
		{
			// 65 to 90 are ASCII 'A' to 'Z'; only the token's first character is checked.
			int data = str.charAt(leftIndex);
			if(data>=65 && data<=90)
			{
				return true;
			}
			else
			{
				return false;
			}
		}

		private String makeCapitalLatter(String str)
		{
			String data = str.substring(1,str.length());
			String first= str.substring(0,1).toUpperCase();
			return first+data;
		}

		/**
		 * Lets formatting switch hh to a 12-hour value when the pattern also has am or pm.
		 */
		private boolean isFieldPresent(int fieldType)
		{
			for(int i=0;i<this.parsedData.size();i++)
			{
				Object obj = this.parsedData.elementAt(i);
				if(obj instanceof Field &&
				   ((Field)obj).fieldType==fieldType)
				{
					return true;
				}
			}
			return false;
		}

		private String  getDateField(int type,int locationIndex ,Date date1)
		{
			String tmpData=null;
			Calendar calender= Calendar.getInstance();
			Date dateBackup = calender.getTime();
			 calender.setTime(this.dateObj);
			switch(type)
			{



				case DATE_INDEX:
									// The day of month is padded to two digits, so 5 becomes "05";
									// hours, minutes and seconds are not padded.
									tmpData= (""+calender.get(Calendar.DAY_OF_MONTH));
									if(tmpData.trim().length()<2)
									{
										tmpData="0"+tmpData;
									}
									break;
				case HOUR_INDEX:
									// With am/pm in the pattern, HOUR gives 0 to 11, so noon
									// prints as 0; otherwise HOUR_OF_DAY gives 0 to 23.
									if(isFieldPresent(PHASE_INDEX))
									{
										tmpData =  ""+calender.get(Calendar.HOUR);
									}
									else
									{
										tmpData = ""+calender.get(Calendar.HOUR_OF_DAY);
									}
									break;

				case SECOND_INDEX:
									tmpData =""+calender.get(Calendar.SECOND);
									break;

				case MONTH_INDEX:
									int val=calender.get(Calendar.MONTH);
									// locationIndex 0 is the mmm abbreviation, 1 the full name and
									// 2 the 1-based number; only the number can be short enough to
									// need the leading zero, so 3 becomes "03".
									if(locationIndex==0)
									{
										tmpData= MONTH_SHORT_FORMAT[val];
									}
									else if(locationIndex==1)
									{
										tmpData=MONTH_FULL_FORMAT[val];
									}
									else
									{
										tmpData=""+(val+1);
									}
									if(tmpData.length()<2)
									{
										tmpData="0"+tmpData;
									}
									break;

				case PHASE_INDEX:
									if(calender.get(Calendar.AM_PM)==Calendar.AM)
									{
										tmpData ="AM";
									}
									else
									{
										tmpData = "PM";
									}
									break;
				case DAY_INDEX:
									// DAY_OF_WEEK runs 1 to 7 from Sunday; subtracting 1 indexes
									// the name arrays.
									val = calender.get(Calendar.DAY_OF_WEEK)-1;
									if(locationIndex==0)
									{
										tmpData= DAYS_VERY_SHORT_FORM[val];
									}
									else if(locationIndex==1)
									{
										tmpData = DAYS_FULL_FORM[val];
									}
									else
									{
										tmpData = DAYS_SHORT_FORM[val];
									}
									break;
				case YEAR_INDEX:
									tmpData =""+calender.get(Calendar.YEAR);
									// yy keeps the characters after the first two, so a four-digit
									// year keeps its last two digits.
									if(locationIndex==1)
									{
										tmpData = tmpData.substring(2,tmpData.length());
									}
									break;
				case ZONE_INDEX:
									// Prints the zone ID of the Calendar, which uses the default
									// time zone rather than a zone read from any input.
									tmpData =calender.getTimeZone().getID();
									break;
				case MINUT_INDEX:
									tmpData =""+calender.get(Calendar.MINUTE);
									break;
			}


			 calender.setTime(dateBackup);
			return tmpData;
		}

		/**
		 * Indices up to MINUT_INDEX (date, hour, second, month, zone, day, minute) are variable.
		 * Year and am/pm are fixed to the token's length, so yyyy reads 4 characters and am/pm
		 * reads 2.
		 */
		private int getFieldLengthType(int fieldIndex)
		{
			if(fieldIndex<=MINUT_INDEX)
			{
				return VARIABLE_TYPE;
			}
			else

			{
				return FIXED_TYPE;
			}
		}

		/**
		 * Month is numeric only for the mm form; zone, day names and am/pm are text.
		 */
		private int getFieldDataType(int fieldIndex,int locationIndex)
		{

				switch(fieldIndex)
				{
					case DATE_INDEX:
					case HOUR_INDEX:
							return  INTEGER_TYPE;
					case SECOND_INDEX:
							return INTEGER_TYPE;
					case MONTH_INDEX:
							if(locationIndex==2)
							{
								return INTEGER_TYPE;
							}
							else
							{
								return STRING_TYPE;
							}

					case ZONE_INDEX:
					case DAY_INDEX:
					case PHASE_INDEX:
							return STRING_TYPE;
					case MINUT_INDEX:

							return INTEGER_TYPE;
					case YEAR_INDEX:
							return INTEGER_TYPE;
				}
				return STRING_TYPE;


		}
		private void setData(int fieldIndex,int locationIndex,String data)
		{
			// Integer fields must hold digits here, as Integer.parseInt throws on an empty or
			// non-numeric string.
			int type=getFieldDataType(fieldIndex,locationIndex);
			int dataVal=0;
			if(type==INTEGER_TYPE)
			{
				dataVal = Integer.parseInt(data);
			}
			switch(fieldIndex)
			{
				case DATE_INDEX:
								date    =dataVal;
								break;

				case HOUR_INDEX:
								hours =dataVal;
								break;

				case SECOND_INDEX:
								second=dataVal;
								break;

				case MONTH_INDEX:
								if(locationIndex==2)
								{
									// Numeric months are 1-based in text and 0-based in Calendar,
									// so "03" stores 2.
									month=dataVal-1;
								}
								else
								{
									// Unknown names give -1 from getIndex, which leaves the month
									// unset.
									month=getMonthIndex(data,locationIndex);
								}
								break;
				case ZONE_INDEX:
								zone=new String(data);
								break;
				case DAY_INDEX:
								day =getDayIndex(data,locationIndex);
								break;
				case MINUT_INDEX:
								minutes = dataVal;
								break;
				case YEAR_INDEX:
								year =new String(data);
								break;
				case PHASE_INDEX:
								phase =new String(data);
								break;

			}

		}

		/**
		 * Starts from the current time and overrides only the fields that were parsed.
		 */
		private Date makeDateObject()
		{
			 Date dateObj;
			 Calendar calender= Calendar.getInstance();
			 Date dateBackup = calender.getTime();
			if(date!=-1)
			{
				calender.set(Calendar.DATE,date);
			}
			if(second!=-1)
			{
			  calender.set(Calendar.SECOND,second);
			}
			if(month!=-1)
			{
				calender.set(Calendar.MONTH,month);
			}
			if(minutes!=-1)
			{
			  calender.set(Calendar.MINUTE,minutes);
			}
			if(year!=null)
			{
			   // A two-digit year takes the current year's first two digits as its century.
			   if(year.length()==2)
			   {
				   int currentYear = calender.get(Calendar.YEAR);
				   year = (""+currentYear).substring(0,2)+year;
			   }
			   calender.set(Calendar.YEAR,Integer.parseInt(year));
			}
			if(hours!=-1)
			{
				// Hours above 12 always set HOUR_OF_DAY. Hours up to 12 use the 12-hour field only
				// when a zone or am/pm was parsed; with am/pm, 12 counts as 0, so 12 pm is noon.
				boolean isTwintyFourHourClock = true;
				if(zone!=null || phase!=null)
				{
					isTwintyFourHourClock = false;
				}
				if(hours>12)
				{
					isTwintyFourHourClock = true;
				}
				if(isTwintyFourHourClock)
				{
					calender.set(Calendar.HOUR_OF_DAY,hours);
				}
				else
				{
					calender.set(Calendar.HOUR,phase!=null?hours%12:hours);
				}
			}
			if(phase!=null)
			{
				if(phase.equals("pm"))
				{
					calender.set(Calendar.AM_PM,Calendar.PM);
				}
				else
				{
					calender.set(Calendar.AM_PM,Calendar.AM);
				}
			}
		   if(zone!=null)
		   {
			 // The ID is uppercased first; TimeZone.getTimeZone falls back to GMT for an unknown
			 // ID.
			 TimeZone tz = TimeZone.getTimeZone(zone.toUpperCase());
			 calender.setTimeZone(tz);
		   }
		   if(day!=-1 && date==-1)
		   {
			   // Converts the 0 to 6 index back to DAY_OF_WEEK 1 to 7. A parsed day of month wins,
			   // as the week day would move the date within the current week of the month.
			   calender.set(Calendar.DAY_OF_WEEK,day+1);
		   }
			dateObj = calender.getTime();
			 calender.setTime(dateBackup);
		    return dateObj;
		}
		/**
		 * Consumes dateData from offset 0, taking one parsedData entry per step. A Field reads its
		 * value, while a literal skips its own length without checking the characters, so the
		 * pattern's entries must cover the whole date text. For example, pattern "hh:minute am" on
		 * "07:45 pm" reads 7, skips ":", reads 45, skips " ", then takes the fixed 2 characters
		 * "pm".
		 */
		private void parseDateFormat()
		{

			int    previousLeftIndex=0;
			int i=0;
			while(previousLeftIndex<this.dateData.length())
			{
				Object currentField = parsedData.elementAt(i++);
				if(currentField instanceof Field)
				{
					int previousType      = ((Field)currentField).getFieldType();
					int locationIndex    =  ((Field)currentField).getLocationIndex();
					int fieldLengthType   = getFieldLengthType(previousType);
					int fieldDataType     = getFieldDataType(previousType,locationIndex);
					String data="";
					if(fieldLengthType==FIXED_TYPE)
					{

						data = this.dateData.substring(previousLeftIndex,previousLeftIndex+formatRecoznizer[previousType][locationIndex].length());
					}
					else
					{
						data =getVariableData(dateData,previousLeftIndex,fieldDataType);
					}
					setData(previousType,locationIndex,data);
					// The offset advances by what was actually read, so variable fields may be
					// longer or shorter than their token.
					previousLeftIndex+=data.length();
				}
				else
				{
					previousLeftIndex+=currentField.toString().length();
				}
			}
		}

		/**
		 * Repeatedly finds the earliest token at or after the offset. Text before it becomes a
		 * literal String, and if no token remains, the rest of the pattern becomes one final
		 * literal. Tokens match anywhere, so literal words containing e.g. "day" or "am" are read
		 * as fields.
		 */
		private void parseFormat()
		{
			parsedData.removeAllElements();
			int previousLeftIndex=0;
			while(previousLeftIndex<this.format.length())
			{

				Field tmpField = getField(previousLeftIndex);
				if(tmpField==null)
				{
					parsedData.addElement(this.format.substring(previousLeftIndex,this.format.length()));
					previousLeftIndex = this.format.length();
				}
				else
				{
					if(tmpField.getLeftIndex()!=previousLeftIndex)
					{
						// Literal text is cut from origionalData so its case is kept for output.
						String delim = this.origionalData.substring(previousLeftIndex,tmpField.getLeftIndex());
						parsedData.addElement(delim);
					}

					parsedData.addElement(tmpField);
					// Skips the matched token, whose length comes from formatRecoznizer.
					previousLeftIndex = tmpField.getLeftIndex()+formatRecoznizer[tmpField.getFieldType()][tmpField.getLocationIndex()].length();
				}
			}
		}



		/**
		 * Reached only for name forms: mmm reads abbreviations, month reads full names.
		 */
		private int getMonthIndex(String data,int locationIndex)
		{
			if(formatRecoznizer[MONTH_INDEX][locationIndex].equals("mmm"))
			{
				return this.getIndex(MONTH_SHORT_FORMAT,data);
			}
			else
			{
				return this.getIndex(MONTH_FULL_FORMAT,data);
			}
		}

		private int getDayIndex(String data,int locationIndex)
		{
			if(formatRecoznizer[DAY_INDEX][locationIndex].equals("sday"))
			{
				return this.getIndex(DAYS_VERY_SHORT_FORM,data);
			}
			else if(formatRecoznizer[DAY_INDEX][locationIndex].equals("days"))
			{
				return this.getIndex(DAYS_FULL_FORM,data);
			}
			else
			{
				return this.getIndex(DAYS_SHORT_FORM,data);
			}
		}

        /**
         * Case-insensitive linear search; returns -1 when no entry matches.
         */
        private int getIndex(String data[],String data1)
        {
        	int i=0;
        	for(i=0;i<data.length;i++)
        	{
        		if(data[i].toLowerCase().equals(data1.toLowerCase()))
        		{
        			return i;
        		}
        	}
        	return -1;
        }
		/**
		 * Collects characters from currentIndex while they are digits (INTEGER_TYPE) or lowercase
		 * letters (STRING_TYPE), and returns an empty string when the first character does not
		 * fit. Lowercase letters suffice because dateData was lowercased.
		 */
		private String getVariableData(String str,int currentIndex,int type)
		{
			StringBuffer buf = new StringBuffer();
			for(int i=currentIndex;i<str.length();i++)
			{
				char   ch = str.charAt(i);
				if(type==INTEGER_TYPE&&isNumber(ch))
				{
					buf.append(ch);
				}
				else if(type==STRING_TYPE&&isAlphabate(ch))
				{
					buf.append(ch);
				}
				else
				{
					break;
				}
			}
			return buf.toString();
		}

		private boolean isNumber(char ch)
		{
			return (ch>='0' && ch<='9')?true:false;
		}

		private boolean isAlphabate(char ch)
		{
			return (ch>='a' && ch<='z')?true:false;
		}

		/**
		 * Clears the token list and marks every parsed value as absent, so nothing carries over
		 * between calls on the shared instance.
		 */
		private void reset()
		{
			parsedData.removeAllElements();
			date   =  -1;
			hours  =  -1;
			second =  -1;
			month  =  -1;
			minutes=  -1;
			zone   =  null;
			 year   =  null;
			 phase  =  null;
			 day=-1;
		}

		/**
		 * Checks every token of every row and keeps the one with the smallest index at or after
		 * leftIndex. Ties keep the earlier row and entry, as the comparison is strict. Returns
		 * null when no token occurs.
		 */
		private Field getField(int leftIndex)
		{
			int index = Integer.MAX_VALUE;
			Field field = null;
			for(int i=0;i<formatRecoznizer.length;i++)
			{
				for(int j=0;j<formatRecoznizer[i].length;j++)
				{
					int tmpIndex = this.format.indexOf(formatRecoznizer[i][j],leftIndex);
					if(tmpIndex!=-1)
					{
						if(tmpIndex<index)
						{
							field = new Field(i,tmpIndex,j);
							index = tmpIndex;
						}
					}
				}
			}
			return field;
		}
}
