/*
 * Connection failure kinds reported to SocketClient.Callback.onError; the socket test expects
 * CONNECT_ERROR when nothing listens on the address.
 */
package pelvedor.sdk;

public enum ConnectionError {
    CONNECT_ERROR
}
