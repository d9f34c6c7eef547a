/*
 * Marks list rows as either a header or an invite item.
 */
package pro.zensatro.zensatro.models.content.vendors;

public interface InviteItem {
    int TYPE_HEDER = 0;
    int TYPE_ITEM = 1;

    int getType();
}
