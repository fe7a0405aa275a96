/*
 * Splits a seconds count into hour, minute and second parts and joins them with three decoded
 * separators.
 */
package app.ui.countdown.expiry;

import app.common.text.util.decoder.StringDecoder;

public class TimeFormatter {
    /** Splits a number of seconds into hours, minutes and seconds and joins them as text. */
    public static String formatSeconds(int seconds) {
        int hour3 = 0;
        int minute2 = 0;
        int second1 = 0;

        // This is the seconds left after whole hours, and it is only read on the branch for one
        // hour or more.
        int remainingSeconds = seconds % (60*60);
        // Example: 3725 gives 1 hour with 125 left over, which is 2 minutes and 5 seconds. 120
        // takes the else branch and gives 0 hours, 2 minutes and 0 seconds.
        if (seconds >= 60*60) {
            hour3 = seconds/(60*60);
            if (remainingSeconds !=0) {
                if (remainingSeconds>=60) {
                    minute2 =  remainingSeconds/60;
                    second1 =  remainingSeconds%60;
                    if (second1 == 0) {
                        second1 = 0;
                    }
                }else{
                    minute2 =  0;
                    second1 = remainingSeconds;
                }
            } else {
                // An exact number of hours, such as 7200, leaves minutes and seconds at 0.
                minute2 = 0;
                second1 = 0;
            }
        } else {
            // Negative input also lands here and gives negative parts; for example, -65 gives -1
            // minute and -5 seconds.
            minute2 = seconds/60;
            second1 = seconds%60;
            if (second1 == 0) {
                second1 = 0;
            }
        }
        return hour3 + StringDecoder.decode(new byte[]{}, 13) + minute2 + StringDecoder.decode(new byte[]{}, 11) + second1 + StringDecoder.decode(new byte[]{}, 149);
    }
}
