package com.velsarix.base.util;

import android.text.TextUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Looks up a local non-loopback IPv4 address by walking the network interfaces, and checks
 * dotted-quad IPv4 strings.
 */
public class NetworkUtils {
    public static String getLocalIpAddress() {
        String ip = null;

        try {
            Enumeration<NetworkInterface> privateInterfaces = NetworkInterface.getNetworkInterfaces();

            while (privateInterfaces.hasMoreElements()) {
                NetworkInterface privateInterface = privateInterfaces.nextElement();

                Enumeration<InetAddress> networkAddresses = privateInterface.getInetAddresses();

                while (networkAddresses.hasMoreElements()) {
                    InetAddress addr = networkAddresses.nextElement();

                    /* Just consider IPv4 */
                    if ((addr instanceof Inet6Address) || "127.0.0.1".equals(addr.getHostAddress())) {
                        continue;
                    }
                    // A later interface overrides the address found on an earlier one
                    ip = addr.getHostAddress();
                    // Stops scanning this interface's addresses after its first IPv4 match; the
                    // outer loop then moves on to the next interface.
                    break;
                }
            }
        } catch (SocketException e) {
            ip = "0.0.0.0";
        }
        return ip;
    }

    public static boolean isIpv4Address(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }

        String[] sections = address.split("\\.", -1);
        for (String section : sections) {
            if (!section.matches("\\d{1,3}") || Integer.parseInt(section) > 255) {
                return false;
            }
        }
        return sections.length == 4;
    }
}
