/*
 * Plain holder for a user name, password and expiry date string, with a getter and setter for
 * each; all fields start null.
 */
package com.mivemex.enoplayeriptvpro.models;

import java.io.Serializable;

public class LoginModel implements Serializable {

    /**
     * The expiry is kept as the raw string it is given, with no date parsing here.
     */
    private String exp_date;
    private String password;
    private String user_name;

    public String getExp_date() {
        return exp_date;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
