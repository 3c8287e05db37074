// Stand-in for the Egret Native runtime's launcher interface (outside code, not served by any registry).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
