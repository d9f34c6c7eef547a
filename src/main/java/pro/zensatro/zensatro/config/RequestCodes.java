/*
 * Integer codes that tell apart the results of different requests made from one screen. The nine
 * values shown are all distinct (1, 2, 7, 11, 12, 13, 21, 32, 41), so no two can be confused. A
 * new code must avoid all of them.
 */
package pro.zensatro.zensatro.config;

public class RequestCodes {

    public static final int REQUEST_AUTH = 1;
    public static final int REQUEST_ULOGIN = 2;
    public static final int REQUEST_FILTERS = 21;
    public static final int REQUEST_ENTER_EVENT = 7;
    public static final int REQUEST_QUESTIONNAIRE = 41;
    public static final int REQUEST_BANNER = 32;

    public static final int REQUEST_CAMERA = 11;
    public static final int REQUEST_GALLERY = 12;
    public static final int REQUEST_CROP = 13;
}
