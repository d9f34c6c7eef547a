/*
 * Supplies the LinkedIn icons, label and uLogin name to SocialNetwork, and counts as enabled only
 * while the configuration manager reports LinkedIn as supported.
 */
package pro.zensatro.zensatro.models.content.socials;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.ConfigurationManager;

public class LinkedInSocialNetwork extends SocialNetwork {

    public LinkedInSocialNetwork(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        return ConfigurationManager.getInstance().isSocLinkedInSupported();
    }

    @Override
    public int getActiveResId() {
        return R.drawable.ic_profile_soc_linkedin_active;
    }

    @Override
    protected int getDisplayNameId() {
        return R.string.profile_private_linkedin;
    }

    @Override
    public int getInactiveResId() {
        return R.drawable.ic_profile_soc_linkedin_inactive;
    }

    @Override
    protected int getULoginNameId() {
        return R.string.ulogin_linkedin;
    }

}
