/*
 * Completes URLs by adding a host to image paths or a scheme to plain links.
 */
package pro.zensatro.zensatro.support.utils;

public class UriUtils {

  public static String getImageUrl(String logoPath) {
    // Blank paths pass through unchanged. Otherwise the host comes from the zensatro.host system
    // property or a built-in default.
    if(StringUtils.isEmpty(logoPath))
      return logoPath;
    else
      return System.getProperty("zensatro.host", "https://images.example/") + logoPath;
  }

  public static String addHttpScheme(String url) {
    if(!url.startsWith("http://") && !url.startsWith("https://"))
      url = "http://" + url;
    return url;
  }
}
