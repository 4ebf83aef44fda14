/*
 * Static helpers that turn the current time or a given Date into text and back. Each call builds
 * its own Calendar or SimpleDateFormat, and the toDate methods wrap any ParseException in a plain
 * Exception.
 */
package galileo.base.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatDate {
	
  public static String SystemHour(){
	  Calendar cal = Calendar.getInstance();
	  int iHora=cal.get(Calendar.HOUR_OF_DAY);
      // Pads 0 to 9 to two digits, so hour 7 gives "07"; 10 to 23 stay as they are.
      String sHora = (iHora < 10) ? "0" + iHora : "" + iHora;
      return sHora;
  }  

  public static String SystemMinute(){
	  Calendar cal = Calendar.getInstance();
	  int iMin=cal.get(Calendar.MINUTE);
      String sMin = (iMin < 10) ? "0" + iMin : "" + iMin;
      return sMin;
  }  
  
  public static String getSystemDate(){
	  Calendar cal = Calendar.getInstance();
      // Calendar.MONTH starts at 0, so 1 is added: MONTH 2 with day 5 gives "03" and "05".
      int iMes=cal.get(Calendar.MONTH)+1;
      int iDia=cal.get(Calendar.DAY_OF_MONTH);
      String sAnio = String.valueOf(cal.get(Calendar.YEAR));
      String sMes = (iMes < 10) ? "0" + iMes : "" + iMes;
      String sDia = (iDia < 10) ? "0" + iDia : "" + iDia;
      return sAnio + "/" + sMes + "/" + sDia;
  }
  
  public static String toString(
		  Date date,
		  String dateFormatPattern){
      
	  SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatPattern);
      String newDate = simpleDateFormat.format(date);
      
      return newDate;

  }//:~

  public static Date toDate(
		  String dateString,
		  String dateFormatPattern) throws Exception{

	  SimpleDateFormat dateFormat = new SimpleDateFormat();
      Date date = null;

      dateFormat.applyPattern(dateFormatPattern);
      // Lenient parsing rolls out-of-range fields over, so month 13 becomes January of the next
      // year.
      dateFormat.setLenient(true);

      try{
          date = dateFormat.parse(dateString);
      }catch (ParseException parseEx){
          throw new Exception(parseEx);
      }

      return date;
  }//:~
  
  public static Date toDate(
		  Date date,
		  String dateFormatPattern) throws Exception{
      Date reDate = null;
      
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatPattern);
      // Formatting and then parsing with the same pattern drops every field the pattern lacks;
      // with "yyyy-MM-dd" the time of day becomes midnight.
      String newDate = simpleDateFormat.format(date);

      try{
    	  reDate = simpleDateFormat.parse(newDate);
          
      }catch (ParseException parseEx){
          throw new Exception(parseEx);
      }

      return reDate;
  }

	
}
