/*
 * Static string helpers used across the app. They centre on a blank test that most of the others
 * reuse, and getAddressString builds on trimWithCommas, which chains removeStart and removeEnd.
 */
package pro.zensatro.zensatro.support.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import pro.zensatro.zensatro.models.content.event.Event;

public final class StringUtils {

  /**
   * Whitespace-only strings count as empty, so "  " is empty and isNonEmpty(null) is false.
   */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().equals("");
  }

  public static boolean isNonEmpty(String s) {
    return !isEmpty(s);
  }

  public static String trimMessage(String message) {
    String trimmedString = message.trim();

    // replace consecutive returns by a single return
    trimmedString = trimmedString.replaceAll("[\r\n]+", "\n");

    return trimmedString;
  }

  public static Spanned formatHtml(Context context, int stringRes) {
    return Html.fromHtml(context.getString(stringRes));
  }

  public static boolean isValidEmail(String email) {
    // The blank check runs first, so null never reaches the matcher.
    return isNonEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
  }

  public static String join(Iterable<? extends Object> pColl, String separator) {
    Iterator<? extends Object> oIter = pColl.iterator();
    String oSeparator = "";
    StringBuilder oBuilder = new StringBuilder();
    // The separator goes before every element except the first: [a, b, c] with "-" gives "a-b-c",
    // and an empty iterable gives "".
    while (oIter.hasNext()) {
      oBuilder.append(oSeparator);
      oSeparator = separator;
      oBuilder.append(oIter.next());
    }
    return oBuilder.toString();
  }

  public static String getHashMD5(String input) {
    try {
      // Static getInstance method is called with hashing MD5
      MessageDigest md = MessageDigest.getInstance("MD5");

      // digest() method is called to calculate message digest
      // of an input digest() return array of byte
      byte[] messageDigest = md.digest(input.getBytes());

      // Convert byte array into signum representation
      BigInteger number = new BigInteger(1, messageDigest); //note input: only positive values should be used

      // Convert message digest into hex value
      return number.toString(16);
    } catch (NoSuchAlgorithmException e) {
      // Null is returned only when no MD5 provider exists. On success, BigInteger drops leading
      // zero digits, so the hex string can be shorter than 32 characters.
      return null;
    }
  }

  /**
   * Joins city, address and place in that order with ", ", skipping parts that are null or blank
   * after comma trimming. For example, city "Paris", address null and place " ,Hall, " give
   * "Paris, Hall".
   */
  public static String getAddressString(Event event){
    String city = event.getCity();
    String address = event.getAddress();
    String place = event.getPlace();
    String output = "";
    if(city != null && !trimWithCommas(city).equals("")){
      output += trimWithCommas(city);
    }
    if(address != null && !trimWithCommas(address).equals("")){
      if(!output.equals("")){
        output += ", ";
      }
      output += trimWithCommas(address);
    }
    if(place != null && !trimWithCommas(place).equals("")){
      if(!output.equals("")){
        output += ", ";
      }
      output += trimWithCommas(place);
    }
    return output;
  }

  public static String trimWithCommas(String value) {
    // Trims whitespace first, then removes at most one leading and one trailing comma without
    // trimming again, so ",, a" becomes ", a".
    return removeEnd(removeStart(value.trim(), ","), ",");
  }

  public static String removeStart(String str, String remove) {
    // A null or blank string, or a blank affix, is returned unchanged. removeEnd follows the same
    // rule.
    if (isEmpty(str) || isEmpty(remove)) {
      return str;
    }
    if (str.startsWith(remove)){
      return str.substring(remove.length());
    }
    return str;
  }

  public static String removeEnd(String str, String remove) {
    if (isEmpty(str) || isEmpty(remove)) {
      return str;
    }
    if (str.endsWith(remove)) {
      return str.substring(0, str.length() - remove.length());
    }
    return str;
  }
}
