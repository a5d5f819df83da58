/*
 * Callback contract passing an int result code and untyped payload.
 */
package all.messenger.video.network;

public interface BasicCallBack {
    void callBack(int resultCode, Object data);
}
