package pro.zensatro.zensatro.screens.base.interfaces;

/**
 * A screen that may show a banner on resume; the section tells which of the event's banners
 * belongs to it.
 */
public interface BannerView {

    int getSection();
}
