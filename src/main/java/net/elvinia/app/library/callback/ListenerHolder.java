/*
 * Lets an object accept one listener that is told when its work has finished.
 */
package net.elvinia.app.library.callback;

public interface ListenerHolder {
    void setListener(Listener listener);

    interface Listener {
        void onFinish();
    }
}
