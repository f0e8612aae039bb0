// Stand-in for the maker's server address helper: the host comes from the setting "ark.net.host" (this machine by default).
package com.xm.ark.base.net;

public final class NetSeverUtils {
    public static String getHost3() {
        return System.getProperty("ark.net.host", "http://127.0.0.1");
    }

    public static String getUrl(String host, String... parts) {
        StringBuilder url = new StringBuilder(host);
        for (String part : parts) {
            if (!part.isEmpty()) url.append('/').append(part);
        }
        return url.toString();
    }
}
