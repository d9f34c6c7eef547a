/*
 * Supplies the Instagram icons, label and uLogin name to SocialNetwork, and counts as enabled only
 * while the configuration manager reports Instagram as supported.
 */
package pro.zensatro.zensatro.models.content.socials;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;

public class InstagramSocialNetwork extends SocialNetwork {

    public InstagramSocialNetwork(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return ConfigurationManager.getInstance().isSocInstagramSupported();
    }

    @Override
    public int getActiveResId() {
        return R.drawable.ic_profile_soc_instagram_active;
    }

    @Override
    protected int getDisplayNameId() {
        return R.string.profile_private_instagram;
    }

    @Override
    public int getInactiveResId() {
        return R.drawable.ic_profile_soc_instagram_inactive;
    }

    @Override
    protected int getULoginNameId() {
        return R.string.ulogin_instagram;
    }

}
