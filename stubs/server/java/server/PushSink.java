// Part of the stand-in for the app's backend server: where push messages go (a mail server in tests).
package server;

/**
 * Receives each push message the server sends: the device mailbox address, a subject, and the
 * NotifyInfo JSON as content. createMailbox is called when a device registers (and for already
 * registered devices when a sink is set), so a mail server can create the account.
 */
public interface PushSink {
    void push(String email, String subject, String content);

    default void createMailbox(String email, String password) {
    }
}
