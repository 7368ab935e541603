/*
 * Runs one background thread that logs into the IMAP account stored at registration and polls
 * INBOX for unseen mail every few seconds. It passes each mail's subject and body text to
 * VlorPn.onMessageReceived, then marks the mail seen. A reset intent replaces the thread, as does
 * a null intent after the system recreates the sticky service; onDestroy interrupts it. Connection
 * failures are logged and retried after the same pause.
 */
package vlor.net.vlorpn.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fsck.k9.mail.ConnectionSecurity;
import com.fsck.k9.mail.ServerSettings;

import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.FlagTerm;

import vlor.net.vlorpn.VlorPn;

/**
 * Push listener: keeps checking the INBOX of the mailbox that registration gave this device
 * (VlorPn.getAccountServer) over IMAP, and hands each new mail to VlorPn.onMessageReceived.
 */
public class MailService extends Service {

    /**
     * Intent action that makes onStartCommand start a new listener thread; any other action is
     * ignored.
     */
    public static final String ACTION_RESET = "vlor.net.vlorpn.service.MailService.RESET";

    /**
     * Pause between two checks of the mailbox, and before reconnecting after an error.
     */
    private static final long CHECK_INTERVAL = 3000;

    /**
     * Current listener thread, read and replaced only inside the synchronized restart and
     * onDestroy.
     */
    private Thread listener;

    /**
     * (Re)starts listening with the account stored at registration. The wake lock id is not used.
     */
    public static void actionReset(Context context, Integer wakeLockId) {
        Intent intent = new Intent(context, MailService.class);
        intent.setAction(ACTION_RESET);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the sticky service, so listening resumes with
        // the stored account.
        if (intent == null || ACTION_RESET.equals(intent.getAction())) {
            restart();
        }
        return START_STICKY;
    }

    private synchronized void restart() {
        if (listener != null) {
            // The old thread leaves its loops at its next interrupt check or sleep.
            listener.interrupt();
        }
        listener = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        }, "MailService");
        listener.start();
    }

    private void listen() {
        ServerSettings account = VlorPn.getAccountServer();
        // SSL_TLS_REQUIRED picks JavaMail's imaps provider; any other security setting connects
        // with plain imap.
        String protocol = account.connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED ? "imaps" : "imap";
        Properties properties = new Properties();
        properties.put("mail." + protocol + ".connectiontimeout", "15000");
        // A test machine's mail server may use a certificate of its own: cnb.imap.ssl.trust names
        // the host to trust.
        String trust = System.getProperty("cnb.imap.ssl.trust");
        if (trust != null) {
            properties.put("mail." + protocol + ".ssl.trust", trust);
        }
        Session session = Session.getInstance(properties);
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Store store = session.getStore(protocol);
                store.connect(account.host, account.port, account.username, account.password);
                try {
                    Folder inbox = store.getFolder("INBOX");
                    // Opened read-write because marking a message SEEN changes it on the server.
                    inbox.open(Folder.READ_WRITE);
                    while (!Thread.currentThread().isInterrupted()) {
                        for (Message message : inbox.search(new FlagTerm(new Flags(Flags.Flag.SEEN), false))) {
                            VlorPn.onMessageReceived(message.getSubject(), text(message.getContent()));
                            // The flag is set only after the handler returns, so if the handler
                            // throws, the mail stays unseen and is delivered again after the
                            // reconnect.
                            message.setFlag(Flags.Flag.SEEN, true);
                        }
                        Thread.sleep(CHECK_INTERVAL);
                        // Asks the server for news, so the next search sees new mail.
                        inbox.getMessageCount();
                    }
                } finally {
                    store.close();
                }
            } catch (InterruptedException e) {
                // Sleep clears the interrupt flag when it throws, so the thread must return here
                // instead of relying on the loop test.
                return;
            } catch (Exception e) {
                // Any other failure, including a lost connection, drops this store and, after the
                // pause, connects anew.
                Log.e(VlorPn.LOG_TAG, "mail check failed", e);
                try {
                    Thread.sleep(CHECK_INTERVAL);
                } catch (InterruptedException interrupted) {
                    return;
                }
            }
        }
    }

    /**
     * The text of a mail body; of a multipart mail, its first part.
     */
    private static String text(Object content) throws Exception {
        if (content instanceof Multipart) {
            // Takes only part 0, recursing so that a nested multipart yields its own first part's
            // text.
            return text(((Multipart) content).getBodyPart(0).getContent());
        }
        return String.valueOf(content).trim();
    }

    @Override
    public synchronized void onDestroy() {
        if (listener != null) {
            listener.interrupt();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
