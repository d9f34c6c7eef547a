/*
 * Supplies one MapFragment tab per Map for a view pager, with each tab titled by the map's name
 * and the tab count taken from the current list. update() replaces the list, then refreshes the
 * pager and the fragments already registered. A bundle set through setBundle carries partner and
 * place ids. Those ids go only to the fragment of the map whose id the bundle names, and the
 * bundle is dropped after that.
 */
package pro.zensatro.zensatro.screens.map.tabs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.config.Extras;
import pro.zensatro.zensatro.models.content.map.Map;
import pro.zensatro.zensatro.screens.base.adapters.BaseTabsUpdatingAdapter;
import pro.zensatro.zensatro.screens.map.MapFragment;

public class MapTabsAdapter extends BaseTabsUpdatingAdapter<MapFragment> {

    /**
     * Starts empty, so getCount() is 0 until the first update.
     */
    private List<Map> maps = new ArrayList<>();
    private Bundle bundle;

    MapTabsAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void update(List<Map> maps) {
        this.maps = maps;
        notifyDataSetChanged();
        updateFragmentsData();
    }

    @Override
    public Fragment getItem(int position) {
        MapFragment fragment = new MapFragment();
        Map map = maps.get(position);
        Bundle bundleMapArgs = new Bundle();
        bundleMapArgs.putInt(Extras.ExtrasMap.EXTRA_MAP_ID, map.getId());
        // Bundle.getInt yields 0 for a missing key, so absent ids reach the fragment as 0. The
        // bundle is cleared after its first match, so a fragment recreated later for the same map
        // gets only its map id.
        if (bundle != null) {
            int mapId = bundle.getInt(Extras.ExtrasMap.EXTRA_MAP_ID);
            if (map.getId() == mapId) {
                int partnerId = bundle.getInt(Extras.ExtrasPartner.EXTRA_PARTNER_ID);
                int placeId = bundle.getInt(Extras.ExtrasPartner.EXTRA_PLACE_ID);
                bundleMapArgs.putInt(Extras.ExtrasPartner.EXTRA_PARTNER_ID, partnerId);
                bundleMapArgs.putInt(Extras.ExtrasPartner.EXTRA_PLACE_ID, placeId);
                this.bundle = null;
            }
        }
        fragment.setArguments(bundleMapArgs);
        if (position < maps.size()) {
            fragment.setMap(map);
        }
        registerFragment(position, fragment);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return maps.get(position).getName();
    }

    @Override
    public int getCount() {
        return maps.size();
    }

    public int getPositionByMapId(int mapId) {
        for (int i = 0; i < maps.size(); i++) {
            Map map = maps.get(i);
            if (map.getId() == mapId) {
                return i;
            }
        }
        // Falls back to the first tab when no map has the id. This also covers an empty list.
        return 0;
    }

}
