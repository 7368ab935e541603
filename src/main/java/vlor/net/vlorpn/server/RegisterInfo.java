/*
 * Holds the email, password and channelId that Api.register returns as its data; toString prints
 * all three fields.
 */
package vlor.net.vlorpn.server;

/**   
 *  register info returned by the server
 */
public class RegisterInfo {

    public String email;
    public String password;
    public String channelId;

    @Override
    public String toString() {
        return "RegisterInfo{" +
                "channelId='" + channelId + '\'' +
                ", email='" + email + '\'' +
                ", password='" + password + '\'' +
                '}';
    }
}
