package pro.zensatro.zensatro.models.content.vendors;

import java.util.Date;

/**
 * A day header in the list of invites; date is the first invite of that day.
 */
public class InviteHeader implements InviteItem {
    private final Date date;

    public InviteHeader(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public int getType() {
        return InviteItem.TYPE_HEDER;
    }
}
