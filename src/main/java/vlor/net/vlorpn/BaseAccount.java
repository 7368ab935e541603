/*
 * Account contract: settable email and description, plus a read-only UUID.
 */
package vlor.net.vlorpn;

public interface BaseAccount {
    void setEmail(String str);

    String getEmail();

    String getDescription();

    void setDescription(String str);

    String getUuid();
}
