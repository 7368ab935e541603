/*
 * Stand-in for the push SDK's callback holder (a.a.a.a.f), which is not served.
 */
package a.a.a.a;

public class f {

    /**
     * Told whether the SDK started.
     */
    public interface a_2 {
        void a(boolean started);
    }
}
