/*
 * Tests whether a string is a dotted four-group IPv4 literal and, if it is not, resolves it as a
 * host name through DNS into an address string.
 */
package com.obtabex.utils.util;

import com.obtabex.utils.log.StdLogger;

import java.net.InetAddress;
import java.util.Arrays;

public class StdNetUtil {

  private StdNetUtil() {
  }

  private static final StdLogger logger = StdLogger.get(StdNetUtil.class);

  public static boolean isIpAddress(String address) {
    if (address != null) {
      String[] groups = address.split("\\.");
      if (groups.length == 4) {
        try {
          // Groups with a leading zero are rejected
          return Arrays
              .stream(groups)
              .filter(s -> !((s.length() > 1) && s.startsWith("0")))
              .map(Integer::parseInt)
              .filter(i -> (i >= 0) && (i <= 255))
              .count()
              == 4;
        } catch (NumberFormatException e) {
          logger.debug("Wrong ip format");
          return false;
        }
      }
    }

    return false;
  }

  public static String resolveIP(String address) {
    // Null input and literal IPs are returned unchanged; a name that cannot be resolved returns
    // null.
    if ((address != null)
        && !isIpAddress(address)) {
      try {
        InetAddress inetAddress = InetAddress.getByName(address);
        address = inetAddress.getHostAddress();
      } catch (Exception e) {
        logger.trace("Unable to extract ip address from dns : " + address);
        address = null;
      }
    }
    return address;
  }
}
