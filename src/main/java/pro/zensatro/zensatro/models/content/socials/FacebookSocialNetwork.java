/*
 * Supplies the Facebook icons, label and uLogin name to SocialNetwork, and counts as enabled only
 * while the configuration manager reports Facebook as supported.
 */
package pro.zensatro.zensatro.models.content.socials;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;

public final class FacebookSocialNetwork extends SocialNetwork {

    public FacebookSocialNetwork(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return ConfigurationManager.getInstance().isSocFacebookSupported();
    }

    @Override
    public int getActiveResId() {
        return R.drawable.ic_profile_soc_facebook_active;
    }

    @Override
    protected int getDisplayNameId() {
        return R.string.profile_private_facebook;
    }

    @Override
    public int getInactiveResId() {
        return R.drawable.ic_profile_soc_facebook_inactive;
    }

    @Override
    protected int getULoginNameId() {
        return R.string.ulogin_facebook;
    }

}
