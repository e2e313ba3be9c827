/*
 * Holds login-related strings: a username and password pair plus a token and a session id. Each
 * setter replaces one field outright and each getter returns it unchanged.
 */
package com.eltanix.entitypojo;

public final class LoginInfo {
    /**
     * token and sessionId are set separately; setting one neither clears nor changes the other.
     */
    private String token;
    
    private String sessionId;
    private String username;
    private String password;
    
    public final String getUsername () {
        return username;
    }
    
    public final void setUsername (String username) {
        this.username = username;
    }
    
    public final String getPassword () {
        return password;
    }
    
    public final void setPassword (String password) {
        this.password = password;
    }
    
    public final String getToken() {
        return token;
    }
    
    public final void setSessionId (String sessionId) {
        this.sessionId = sessionId;
    }
    
    public final void setToken(String token) {
        this.token = token;
    }
}
