/*
 * Supplies a DatagramSocket; UdpApiServiceFactory passes one to each UDPConnection it builds.
 */
package lite.api;

import java.net.DatagramSocket;

public interface DatagramSocketFactory {
	DatagramSocket getDatagramSocket();
}
