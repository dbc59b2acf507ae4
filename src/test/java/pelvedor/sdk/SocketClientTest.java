/*
 * Robolectric tests of SocketClient against a loopback ServerSocket. The callback runs on the
 * client's background thread and passes its result through a queue, which the test thread polls
 * with a timeout. One test covers a successful connect, the other a refused one, which must be
 * logged and reported.
 */
package pelvedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /**
     * One slot is enough because each test expects exactly one result.
     */
    private final BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);

    private final SocketClient client = new SocketClient(new SocketClient.Callback() {
        @Override
        public void connect(Socket connection, InetSocketAddress address) throws IOException {
            // Connect timeout of 5000 ms.
            connection.connect(address, 5000);
            results.add(connection.isConnected());
        }

        @Override
        public void onError(Socket connection, ConnectionError error) {
            results.add(error);
        }
    });

    @Test
    public void connectsInTheBackground() throws Exception {
        // Port 0 lets the system choose a free port, and the loopback address keeps the test
        // local.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            client.connect((InetSocketAddress) server.getLocalSocketAddress());
            // poll returns null after 10 s, so a missing callback fails the assertion instead of
            // hanging the test.
            assertEquals(true, results.poll(10, TimeUnit.SECONDS));
        }
    }

    @Test
    public void failedConnectIsLoggedAndReported() throws Exception {
        InetSocketAddress closed;
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The server is closed when the try block ends, so nothing listens on this address and
            // the connect is refused.
            closed = (InetSocketAddress) server.getLocalSocketAddress();
        }
        client.connect(closed);
        assertEquals(ConnectionError.CONNECT_ERROR, results.poll(10, TimeUnit.SECONDS));
        // ShadowLog captures Log calls; the failure must appear as an ERROR entry carrying the
        // exception, which is the form Logging.error writes.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.ERROR && log.throwable != null));
    }
}
