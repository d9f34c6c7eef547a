/*
 * Supplies the Twitter icons, label and uLogin name to SocialNetwork, and counts as enabled only
 * while the configuration manager reports Twitter as supported.
 */
package pro.zensatro.zensatro.models.content.socials;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;

public final class TwitterSocialNetwork extends SocialNetwork {

    public TwitterSocialNetwork(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return ConfigurationManager.getInstance().isSocTwitterSupported();
    }

    @Override
    public int getActiveResId() {
        return R.drawable.ic_profile_soc_twitter_active;
    }

    @Override
    protected int getDisplayNameId() {
        return R.string.profile_private_twitter;
    }

    @Override
    public int getInactiveResId() {
        return R.drawable.ic_profile_soc_twitter_inactive;
    }

    @Override
    protected int getULoginNameId() {
        return R.string.ulogin_twitter;
    }

}
