/*
 * Serializable holder for a username and password pair, each kept as the plain String it was set
 * to.
 */
package ecommerce_73.android.testing.model;

import java.io.Serializable;

public class Credential implements Serializable {
    private String username;
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
