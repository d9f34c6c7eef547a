/*
 * Supplies the adapter position of the first new chat message, or -1 when there are none.
 */
package pro.zensatro.zensatro.support.widgets.chat;

public interface ChatNewMessages {

    int getNewMessagesPosition();

}
