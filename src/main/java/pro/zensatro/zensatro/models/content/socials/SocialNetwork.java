/*
 * Models one social network link on a profile. Subclasses give resource ids and an enabled flag,
 * and this base holds the profile value and puts it on screen. setImageForView picks an icon or
 * hides the view, and the click listener opens the value through IntentHelper. The static helpers
 * build a fixed Google, Facebook and VK list to turn uLogin provider names into network objects.
 */
package pro.zensatro.zensatro.models.content.socials;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;

import pro.zensatro.zensatro.support.utils.IntentHelper;
import pro.zensatro.zensatro.support.utils.StringUtils;

public abstract class SocialNetwork {

    @DrawableRes
    protected abstract int getActiveResId();

    @StringRes
    protected abstract int getDisplayNameId();

    public String getDisplayName(Context context) {
        return context.getString(getDisplayNameId());
    }

    @DrawableRes
    protected abstract int getInactiveResId();

    @StringRes
    protected abstract int getULoginNameId();

    public String getULoginName(Context context) {
        return context.getString(getULoginNameId());
    }

    public abstract boolean isEnabled();

    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEmpty() {
        return StringUtils.isEmpty(value);
    }

    /**
     * A disabled network hides the view; an enabled one shows the active icon only when value is
     * non-empty, otherwise the inactive one.
     */
    public void setImageForView(ImageView imageView) {
        if (isEnabled()) {
            imageView.setImageResource(isEmpty() ? getInactiveResId() : getActiveResId());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void addClickIntentListener(ImageView imageView, final Context context) {
        // The listener reads value at tap time, so a later setValue changes what opens, and an
        // empty value makes the tap do nothing.
        imageView.setOnClickListener(v -> {
            if (StringUtils.isEmpty(value)) {
                return;
            }

            IntentHelper.wrapSiteIntent(context, value);
        });
    }

    /**
     * Each call builds fresh objects, so setting a value on a returned one touches no other
     * lookup; this order fixes the order of getSocialNetworkNames.
     */
    private static SocialNetwork[] getSocialNetworks() {
        return new SocialNetwork[]{new GoogleSocialNetwork(null), new FacebookSocialNetwork(null), new VkSocialNetwork(null)};
    }

    public static String[] getSocialNetworkNames(Context context) {
        SocialNetwork[] socialNetworks = getSocialNetworks();
        String[] socialNetworkNames = new String[socialNetworks.length];

        for (int i = 0; i < socialNetworks.length; i++) {
            socialNetworkNames[i] = socialNetworks[i].getULoginName(context);
        }

        return socialNetworkNames;
    }

    /**
     * Compares name with each network's localized uLogin name using case-sensitive equals, and
     * returns the first match carrying identity. A null or unknown name returns null.
     */
    public static SocialNetwork getSocialNetwork(Context context, String name, String identity) {
        for (SocialNetwork socialNetwork : getSocialNetworks()) {
            if (socialNetwork.getULoginName(context).equals(name)) {
                socialNetwork.setValue(identity);

                return socialNetwork;
            }
        }

        return null;
    }

}
