// Part of the stand-in for the app's backend server: the devices' push mailboxes, an IMAPS server (GreenMail) on this machine.
package server;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A mailbox per registered device; each push becomes a mail in it, which the app's MailService
 * reads over IMAPS.
 */
class Mailboxes implements PushSink {
    private final GreenMail mail;

    Mailboxes() {
        ServerSetup setup = new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS).dynamicPort();
        // Under Robolectric the first start loads the mail classes slowly.
        setup.setServerStartupTimeout(30000);
        mail = new GreenMail(setup);
        mail.start();
    }

    int imapsPort() {
        return mail.getImaps().getPort();
    }

    void stop() {
        mail.stop();
    }

    @Override
    public void createMailbox(String email, String password) {
        mail.setUser(email, email, password);
    }

    @Override
    public void push(String email, String subject, String content) {
        try {
            GreenMailUser user = mail.getUserManager().getUserByEmail(email);
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
            message.setFrom(new InternetAddress("push@vlorpn.test"));
            message.setRecipient(MimeMessage.RecipientType.TO, new InternetAddress(email));
            message.setSubject(subject, "UTF-8");
            message.setText(content, "UTF-8");
            user.deliver(message);
            System.out.println("[push] to " + email + " (" + subject + "): " + content);
        } catch (Exception e) {
            throw new IllegalStateException("cannot deliver push to " + email, e);
        }
    }
}
