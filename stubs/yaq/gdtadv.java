/*
 * Stand-in for Tencent GDT's (ad SDK) native bridge, whose library can't be had: its methods are native, as in the
 * SDK, and no library is loaded, so each call ends in UnsatisfiedLinkError as on a device missing the library.
 */
package yaq;

public final class gdtadv {

    private gdtadv() {
    }

    public static native void getVresult(int id, int version, Object... args);

    public static native Object getobjresult(int id, int version, Object... args);

    public static native boolean getZresult(int id, int version, Object... args);
}
