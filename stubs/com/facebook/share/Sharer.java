// Stand-in for Facebook sharing (a service that needs the Facebook app; its SDK is served only as AARs).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
