// Stand-in for Facebook sharing (a service that needs the Facebook app; its SDK is served only as AARs).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
