/*
 * Runnable that asks the owning client's callback to open the client's connection to the given
 * address.
 */
package pelvedor.sdk;

import java.net.InetSocketAddress;

final class ConnectTask implements Runnable {

    final SocketClient owner;
    final InetSocketAddress address;

    ConnectTask(SocketClient client, InetSocketAddress address) {
        this.owner = client;
        this.address = address;
    }

    @Override
    public final void run() {
        try {
            this.owner.callback.connect(this.owner.connection, address);
        } catch (Exception e) {
            Logging.logger.error(e);
            this.owner.callback.onError(this.owner.connection, ConnectionError.CONNECT_ERROR);
        }
    }
}
