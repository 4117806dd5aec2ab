package com.alravo.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UrlUtils {

    /**
     * Drops every occurrence of removedParam and keeps all values of the other keys. Uri.Builder
     * decodes values and then re-encodes them, so their escaping may differ from the input.
     */
    public static Uri removeQueryParameter(Uri url, String removedParam) {
        Uri.Builder builder = url.buildUpon();
        builder.clearQuery();
        for (String key : url.getQueryParameterNames()) {
            if (!key.equals(removedParam)) {
                for (String value : url.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build();
    }

    // Resolves a relative reference against a base URL, ignoring high 8 bit characters
    public static Uri resolveUrl(String base, String relative) {
        StringBuilder abs = new StringBuilder();
        if (base == null) base = "";
        if (relative == null) relative = "";
        int[] rIdx = indexUrlParts(relative);
        int targetSchemeSeperatorIdx = rIdx[0];
        if (targetSchemeSeperatorIdx != -1) {
            // target is absolute URL
            abs.append(relative);
            removeDotSegments(abs, rIdx[1] /* pathStartIndex */,
                    rIdx[2] /* pathEndIndex */);
            return Uri.parse(abs.toString());
        } else {
            int[] bIdx = indexUrlParts(base);
            int basePathEndIndex = bIdx[3];
            if (rIdx[3] == 0) { // (relative has only a fragment)
                abs.append(base, 0, basePathEndIndex);
                abs.append(relative);
                return Uri.parse(abs.toString());
            } else if (rIdx[2] != 0) { // (relative does not start with a query)
                int baseSlashIndex = bIdx[0];
                if (rIdx[1] != 0) { // (R.authority is defined)
                    int absOffset = baseSlashIndex + 1;
                    abs.append(base, 0, absOffset).append(relative);
                    removeDotSegments(abs, absOffset + rIdx[1], absOffset + rIdx[2]);
                    return Uri.parse(abs.toString());
                }
                if (relative.charAt(rIdx[1]) == '/') {
                    // (R.path starts with single slash char)
                    abs.append(base, 0, bIdx[1]).append(relative);
                    removeDotSegments(abs, bIdx[1] /* pathStartIndex */,
                            bIdx[1] + rIdx[2] /* pathEndIndex */);
                    return Uri.parse(abs.toString());
                }
                if (baseSlashIndex + 2 < bIdx[1] && bIdx[1] == bIdx[2]) {
                    // (base has an authority and an empty path)
                    abs.append(base, 0, bIdx[1]).append('/').append(relative);
                    removeDotSegments(abs, bIdx[1] /* pathStartIndex */,
                            bIdx[1] + 1 + rIdx[2] /* pathEndIndex */);
                    return Uri.parse(abs.toString());
                }
                int lastSlashIndex = base.lastIndexOf('/', bIdx[2] - 1);
                int pathStartIndex = lastSlashIndex == -1 ? bIdx[1] : lastSlashIndex + 1;
                abs.append(base, 0, pathStartIndex).append(relative);
                removeDotSegments(abs, bIdx[1] /* pathStartIndex */, pathStartIndex + rIdx[2] /* pathEndIndex */);
                return Uri.parse(abs.toString());
            } else {
                // Relative starts with '?': the base path is kept, and its query and fragment are
                // replaced.
                abs.append(base, 0, bIdx[2]).append(relative);
                return Uri.parse(abs.toString());
            }
        }
    }

    /**
     * Removes "." and ".." segments from a path, ignoring high 8 bit characters.
     *
     * @param path           A StringBuilder holding a path.
     * @param pathStartIndex start of path in string builder sb
     * @param pathEndIndex   end of path in string builder sb
     * @return the whole content of the builder as String
     */
    public static String removeDotSegments(StringBuilder path, int pathStartIndex, int pathEndIndex) {
        if (pathStartIndex >= pathEndIndex) return path.toString(); // don't throw on weird URIs
        // Skipping the leading slash keeps it out of any deletion, so ".." never climbs above the
        // path start. Example: "/a/./b/../c" becomes "/a/c".
        if (path.charAt(pathStartIndex) == '/') pathStartIndex++;
        int in = pathStartIndex;
        int segIndex = in;
        while (in <= pathEndIndex) {
            int nextSegIndex;
            if (in == pathEndIndex) {
                nextSegIndex = in;
            } else {
                // Move forward to next segment
                if (path.charAt(in) != '/') {
                    in++;
                    continue;
                }
                nextSegIndex = in + 1;
            }
            if (in == segIndex + 1 && path.charAt(segIndex) == '.') {
                // current segment is "."
                path.delete(segIndex, nextSegIndex);
                // pathEndIndex shrinks with every deletion, so the loop bound stays at the end of
                // the shifted path.
                pathEndIndex -= nextSegIndex - segIndex;
            } else {
                if (in == segIndex + 2 && path.charAt(segIndex) == '.' && path.charAt(segIndex + 1) == '.') {
                    // current segment is ".."
                    segIndex -= 2;
                    in = path.lastIndexOf("/", segIndex) + 1;
                    int delStart = in > pathStartIndex ? in : pathStartIndex;
                    path.delete(delStart, nextSegIndex);
                    pathEndIndex -= nextSegIndex - delStart;
                } else {
                    in++;
                }
                segIndex = in;
            }
            in = segIndex;
        }
        return path.toString();
    }

    /**
     * Uses only the first value of each key and leaves keys unencoded. An empty value gives
     * "key=". Example: {a: ["x y"]} gives "a=x+y". Returns null for a null or empty map.
     */
    public static String buildQueryString(Map<String, List<String>> params) {
        if (params == null || params.size() == 0) {
            return null;
        }
        Iterator<String> iterator = params.keySet().iterator();
        StringBuilder query = new StringBuilder();

        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = params.get(key).get(0);
            if (!TextUtils.isEmpty(value)) {
                try {
                    value = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException ignored) {
                }
            }
            query.append("&").append(key).append("=").append(value);
        }

        if (query.length() <= 1)
            return null;

        return query.substring(1);
    }

    public static URL getOrigin(URL url) throws MalformedURLException {
        final String scheme = url.getProtocol();
        final String host = url.getHost();
        // getPort is -1 when the URL names no port, so the default port is left out. A port
        // written explicitly is kept, even the default one. Path, query and user info are dropped.
        final int port = url.getPort();
        String newUrl = String.format("%s://%s", scheme, host);
        if (port >= 0) {
            newUrl = String.format("%s:%d", newUrl, port);
        }
        return new URL(newUrl);
    }

    // returns 4 indexes into given url string; use String.substring(int, int) to extract the parts
    // [0] scheme-sep-index, [1] path-start-index, [2] query-start-index, [3] fragment-start-index
    public static int[] indexUrlParts(String url) {
        int[] urlIdx = new int[4];
        if (TextUtils.isEmpty(url)) {
            urlIdx[0] = -1;
            return urlIdx;
        }
        int len = url.length();
        int i;
        int end = ((i = url.indexOf('#')) == -1) ? len : i; // end before the fragment
        int ps = (i = url.indexOf('?')) == -1 || i > end ? end : i;
        int si = (i = url.indexOf('/')) == -1 || i > ps ? ps : i;
        // A colon after the first slash or the query start is not a scheme separator, so "a/b:c"
        // has no scheme.
        int colonIndex = (i = url.indexOf(':')) > si ? -1 : i;
        boolean hasAuthority = colonIndex + 2 < ps && url.charAt(colonIndex + 1) == '/' && url.charAt(colonIndex + 2) == '/';
        // Without "//" the path starts right after the colon, or at 0 when there is no scheme.
        int pathStart = hasAuthority ? ((i = url.indexOf('/', colonIndex + 3)) == -1 || i > ps ? ps : i) : colonIndex + 1;
        urlIdx[0] = colonIndex; // scheme separator index or -1
        urlIdx[1] = pathStart; // path start
        urlIdx[2] = ps; // query start or end of path
        urlIdx[3] = end; // fragment start or end of url
        return urlIdx;
    }

    public static String getRangeHeader(Map<String, String> headers) {
        String range = headers.get("range");
        if (range == null) {
            range = headers.get("Range");
        }
        if (range == null) {
            range = headers.get("RANGE");
        }
        if (range != null) {
            // "bytes=0-" asks for the whole resource, so it is reported as no range. Only the
            // three spellings of the header name listed here are found.
            return range.equals("bytes=0-") ? null : range;
        }
        return null;
    }
}
