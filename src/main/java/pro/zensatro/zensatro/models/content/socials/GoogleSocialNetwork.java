/*
 * Supplies the Google icons, label and uLogin name to SocialNetwork, and counts as enabled only
 * while the configuration manager reports Google as supported.
 */
package pro.zensatro.zensatro.models.content.socials;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;

public final class GoogleSocialNetwork extends SocialNetwork {

    public GoogleSocialNetwork(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return ConfigurationManager.getInstance().isSocGoogleSupported();
    }

    @Override
    public int getActiveResId() {
        return R.drawable.ic_profile_soc_google_active;
    }

    @Override
    protected int getDisplayNameId() {
        return R.string.profile_private_google;
    }

    @Override
    public int getInactiveResId() {
        return R.drawable.ic_profile_soc_google_inactive;
    }

    @Override
    protected int getULoginNameId() {
        return R.string.ulogin_google;
    }

}
