/*
 * Checks an identity number string and reports the result as one of several decoded message
 * strings, with VALID as the answer for an accepted number. checkIdCard checks the length and
 * builds a body without a check character. The body then goes through isValidIdFormat, a birthday
 * pattern check through isValidBirthday, date-range and month/day limits, a prefix lookup in the
 * table from getAreaCodes, and finally a weighted check-character comparison. The first step that
 * fails decides the answer, and exceptions become a message instead of propagating. Every member
 * is static and no mutable state is shared.
 */
package app.net.request;

import app.core.common.text.StringUtils;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Pattern;

public class IdCardValidator {

    /** What checkIdCard answers for a valid number. */
    public static final String VALID = StringUtils.ByteStringDecoder.decode(new byte[]{}, 34);

    // Table of the known two-digit area prefixes.
    public static Hashtable getAreaCodes() {
        // A new table is built on every call. checkIdCard builds one per check and looks keys up
        // with body.substring(0, 2), so only two-character keys can ever match. Hashtable.put
        // throws NullPointerException for a null key or value.
        Hashtable hashtable = new Hashtable();
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 74), StringUtils.StringDecoder.decode(new byte[]{}, 214));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 130), StringUtils.ByteStringDecoder.decode(new byte[]{}, 140));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 99), StringUtils.StringDecoder.decode(new byte[]{}, 203));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 83), StringUtils.ByteStringDecoder.decode(new byte[]{}, 81));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 81), StringUtils.ByteStringDecoder.decode(new byte[]{}, 75));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 229), StringUtils.ByteStringDecoder.decode(new byte[]{}, 129));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 114), StringUtils.ByteStringDecoder.decode(new byte[]{}, 80));
        // This repeats the key expression of an earlier put, and Hashtable.put keeps only the
        // later value for an equal key.
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 83), StringUtils.ByteStringDecoder.decode(new byte[]{}, 134));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 187), StringUtils.ByteStringDecoder.decode(new byte[]{}, 87));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 136), StringUtils.ByteStringDecoder.decode(new byte[]{}, 167));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 82), StringUtils.ByteStringDecoder.decode(new byte[]{}, 196));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 58), StringUtils.StringDecoder.decode(new byte[]{}, 131));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 26), StringUtils.ByteStringDecoder.decode(new byte[]{}, 237));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 80), StringUtils.StringDecoder.decode(new byte[]{}, 188));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 101), StringUtils.ByteStringDecoder.decode(new byte[]{}, 74));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 129), StringUtils.StringDecoder.decode(new byte[]{}, 107));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 64), StringUtils.StringDecoder.decode(new byte[]{}, 113));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 5), StringUtils.ByteStringDecoder.decode(new byte[]{}, 23));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 34), StringUtils.ByteStringDecoder.decode(new byte[]{}, 20));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 235), StringUtils.ByteStringDecoder.decode(new byte[]{}, 142));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 119), StringUtils.ByteStringDecoder.decode(new byte[]{}, 232));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 24), StringUtils.StringDecoder.decode(new byte[]{}, 55));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 102), StringUtils.ByteStringDecoder.decode(new byte[]{}, 81));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 153), StringUtils.ByteStringDecoder.decode(new byte[]{}, 154));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 110), StringUtils.ByteStringDecoder.decode(new byte[]{}, 102));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 249), StringUtils.ByteStringDecoder.decode(new byte[]{}, 147));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 188), StringUtils.ByteStringDecoder.decode(new byte[]{}, 99));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 140), StringUtils.ByteStringDecoder.decode(new byte[]{}, 31));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 173), StringUtils.ByteStringDecoder.decode(new byte[]{}, 71));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 16), StringUtils.StringDecoder.decode(new byte[]{}, 105));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 142), StringUtils.StringDecoder.decode(new byte[]{}, 110));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 7), StringUtils.StringDecoder.decode(new byte[]{}, 219));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 123), StringUtils.StringDecoder.decode(new byte[]{}, 18));
        hashtable.put(StringUtils.ByteStringDecoder.decode(new byte[]{}, 71), StringUtils.StringDecoder.decode(new byte[]{}, 127));
        hashtable.put(StringUtils.StringDecoder.decode(new byte[]{}, 103), StringUtils.ByteStringDecoder.decode(new byte[]{}, 56));
        return hashtable;
    }

    /**
     * Returns true only when the whole string matches the decoded pattern, since matches() is
     * anchored at both ends. The pattern is recompiled on each call, and a null argument makes
     * matcher throw NullPointerException.
     */
    public static boolean isValidBirthday(String birthday) {
        if (Pattern.compile(StringUtils.ByteStringDecoder.decode(new byte[]{}, 239)).matcher(birthday).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same whole-string match as isValidBirthday with a different decoded pattern.
     * checkIdCard applies it to the body before any substring or digit parsing.
     */
    public static boolean isValidIdFormat(String idCard) {
        if (Pattern.compile(StringUtils.ByteStringDecoder.decode(new byte[]{}, 152)).matcher(idCard).matches()) {
            return true;
        }
        return false;
    }

    /**
     * Returns a message string instead of throwing: a null argument, a parse failure or any other
     * Exception ends in the catch block.
     */
    public static String checkIdCard(String idCard) {
        String result;
        // Eleven check strings, indexed by sum % 11, so every non-negative sum selects an entry in
        // range 0–10.
        String[] checkCodes = new String[]{StringUtils.StringDecoder.decode(new byte[]{}, 30), StringUtils.StringDecoder.decode(new byte[]{}, 57), StringUtils.ByteStringDecoder.decode(new byte[]{}, 188), StringUtils.ByteStringDecoder.decode(new byte[]{}, 7), StringUtils.StringDecoder.decode(new byte[]{}, 191), StringUtils.ByteStringDecoder.decode(new byte[]{}, 191), StringUtils.ByteStringDecoder.decode(new byte[]{}, 210), StringUtils.StringDecoder.decode(new byte[]{}, 237), StringUtils.ByteStringDecoder.decode(new byte[]{}, 82), StringUtils.ByteStringDecoder.decode(new byte[]{}, 254), StringUtils.StringDecoder.decode(new byte[]{}, 3)};
        // Seventeen weights, one per body position, each parsed with Integer.parseInt inside the
        // loop.
        String[] weights = new String[]{StringUtils.StringDecoder.decode(new byte[]{}, 162), StringUtils.StringDecoder.decode(new byte[]{}, 183), StringUtils.ByteStringDecoder.decode(new byte[]{}, 34), StringUtils.StringDecoder.decode(new byte[]{}, 166), StringUtils.StringDecoder.decode(new byte[]{}, 11), StringUtils.ByteStringDecoder.decode(new byte[]{}, 122), StringUtils.StringDecoder.decode(new byte[]{}, 122), StringUtils.ByteStringDecoder.decode(new byte[]{}, 22), StringUtils.StringDecoder.decode(new byte[]{}, 10), StringUtils.ByteStringDecoder.decode(new byte[]{}, 176), StringUtils.ByteStringDecoder.decode(new byte[]{}, 135), StringUtils.ByteStringDecoder.decode(new byte[]{}, 68), StringUtils.ByteStringDecoder.decode(new byte[]{}, 39), StringUtils.ByteStringDecoder.decode(new byte[]{}, 26), StringUtils.ByteStringDecoder.decode(new byte[]{}, 254), StringUtils.StringDecoder.decode(new byte[]{}, 73), StringUtils.StringDecoder.decode(new byte[]{}, 188)};
        String body = "";
        try {
            // Any other length, for example 16, skips all checks and falls through to the final
            // return of the try.
            if (idCard.length() == 18 || idCard.length() == 15) {
                // 18-digit numbers drop the check character; 15-digit numbers get a filler inserted.
                if (idCard.length() == 18) {
                    body = idCard.substring(0, 17);
                } else if (idCard.length() == 15) {
                    // The first 6 characters stay in front and the remaining 9 follow the inserted
                    // string. This shifts every later body position by that string's length.
                    body = idCard.substring(0, 6) + StringUtils.ByteStringDecoder.decode(new byte[]{}, 238) + idCard.substring(6, 15);
                }
                if (isValidIdFormat(body)) {
                    // Year, month and day are read at fixed positions 6–10, 10–12 and 12–14 of the
                    // body. For 15-character input these positions include the inserted string.
                    String year = body.substring(6, 10);
                    String month = body.substring(10, 12);
                    String day = body.substring(12, 14);
                    if (isValidBirthday(year + StringUtils.ByteStringDecoder.decode(new byte[]{}, 159) + month + StringUtils.StringDecoder.decode(new byte[]{}, 85) + day)) {
                        GregorianCalendar gregorianCalendar = new GregorianCalendar();
                        SimpleDateFormat format = new SimpleDateFormat(StringUtils.StringDecoder.decode(new byte[]{}, 144));
                        // get(1) reads Calendar.YEAR. A year field 150 below the current year
                        // passes the first test and 151 below fails it. A negative difference
                        // means the parsed date lies after now. parse can throw ParseException,
                        // which the catch handles. SimpleDateFormat is lenient by default, so an
                        // out-of-range month or day rolls over here instead of failing, which
                        // leaves the explicit range checks below to reject it.
                        if (gregorianCalendar.get(1) - Integer.parseInt(year) > 150 || gregorianCalendar.getTime().getTime() - format.parse(year + StringUtils.StringDecoder.decode(new byte[]{}, 59) + month + StringUtils.ByteStringDecoder.decode(new byte[]{}, 35) + day).getTime() < 0) {
                            result = StringUtils.ByteStringDecoder.decode(new byte[]{}, 156);
                        } else if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
                            result = StringUtils.ByteStringDecoder.decode(new byte[]{}, 203);
                        } else if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
                            result = StringUtils.StringDecoder.decode(new byte[]{}, 64);
                        } else if (getAreaCodes().get(body.substring(0, 2)) == null) {
                            result = StringUtils.ByteStringDecoder.decode(new byte[]{}, 2);
                        } else {
                            // Weighted sum of the first 17 digits selects the check character.
                            int sum = 0;
                            // Adds each of the 17 body digits times its weight. A non-digit
                            // character makes parseInt throw NumberFormatException, which ends in
                            // the catch block.
                            for (int index = 0; index < 17; index++) {
                                sum += Integer.parseInt(String.valueOf(body.charAt(index))) * Integer.parseInt(weights[index]);
                            }
                            // Appends the selected check string to the body so it can be compared
                            // with the full input.
                            body = body + checkCodes[sum % 11];
                            // Fifteen-character input has no check character, so it is accepted
                            // once the checks above pass. Eighteen-character input must equal the
                            // rebuilt string exactly, character for character.
                            if (idCard.length() != 18 || body.equals(idCard)) {
                                // Same decode call as VALID, so callers can compare the result
                                // against that constant.
                                result = StringUtils.ByteStringDecoder.decode(new byte[]{}, 34);
                            } else {
                                result = StringUtils.StringDecoder.decode(new byte[]{}, 107);
                            }
                        }
                    } else {
                        result = StringUtils.ByteStringDecoder.decode(new byte[]{}, 140);
                    }
                } else {
                    // The body failed the format pattern, and this answer is the same message that
                    // the exception path returns.
                    result = StringUtils.StringDecoder.decode(new byte[]{}, 1);
                }
                return result;
            }
            // Reached only when the length is neither 15 nor 18.
            return StringUtils.ByteStringDecoder.decode(new byte[]{}, 15);
        } catch (Exception e) {
            // Prints the stack trace to standard error and swallows the exception, so callers see
            // only the returned message.
            e.printStackTrace();
            return StringUtils.StringDecoder.decode(new byte[]{}, 1);
        }
    }
}
