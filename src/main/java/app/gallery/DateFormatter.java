/*
 * Builds short date and time strings from the current local time, using a fresh Calendar on every
 * call; getDateTime joins the other two with a space.
 */
package app.gallery;

import java.util.Calendar;

public class DateFormatter {
    public String getDate() {
        Calendar c = Calendar.getInstance();
        
        // Calendar months start at 0, so 1 is added; day and month have no leading zero, and the
        // year keeps only its last two digits.
        int month = c.get(Calendar.MONTH) + 1;
        
        String year = String.valueOf(c.get(Calendar.YEAR));
        year = year.substring(2);
        
        return new StringBuffer().
                append(c.get(Calendar.DAY_OF_MONTH)).append("/").
                append(month).append("/").
                append(year).toString();
    }
    
    public String getDateTime() {
        return new StringBuffer().
                append(getDate()).append(" ").
                append(getTime()).toString();
    } 
    
    public String getTime() {
        Calendar c = Calendar.getInstance();
        
        return new StringBuffer().
                append(c.get(Calendar.HOUR_OF_DAY)).append(":").
                append(c.get(Calendar.MINUTE) < 10 ? "0" : "").
                append(c.get(Calendar.MINUTE)).toString();
    }
}
