/*
 * Connects one Socket to a given address off the caller's thread. The Callback performs the actual
 * connect and receives failures; the socket test expects a failed connect to be logged and
 * reported as CONNECT_ERROR.
 */
package pelvedor.sdk;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public final class SocketClient {

    /**
     * Handed in by whoever creates the client: it does the connecting and hears of failures.
     */
    public interface Callback {

        /**
         * Receives the client's own socket, so the connection it makes is the one the client
         * holds.
         */
        void connect(Socket connection, InetSocketAddress address) throws IOException;

        /**
         * Also gets the same socket, so the receiver can close it or inspect it.
         */
        void onError(Socket connection, ConnectionError error);
    }

    final Callback callback;
    /**
     * Created unconnected when the client is built; each client owns exactly one socket.
     */
    final Socket connection = new Socket();

    public SocketClient(Callback callback) {
        this.callback = callback;
    }

    // Connects on a background thread, so the caller's thread never blocks.
    public final void connect(InetSocketAddress address) {
        new Thread(new ConnectTask(this, address)).start();
    }
}
