package pro.zensatro.zensatro.screens.base.interfaces;

/**
 * A page that reloads its data from the cache when its parent has loaded new data.
 */
public interface Updating {

    void update();
}
