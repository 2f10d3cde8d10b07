package unnamed;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UrlParams {
    private static final String TAG = "gb3";

    private UrlParams() {
    }

    public static Map<String, String> parseParams(final String params) {
        return parseParams(params, false);
    }

    public static String appendParams(final String url, final String params) {
        if (StringUtils2.isEmpty(params)) {
            return url;
        }

        return url + querySeparator(url, params) + params;
    }

    public static String encode(final String str, final String enc) {
        return StringUtils2.encode(str, enc);
    }

    public static String encodeValue(final String str) {
        return StringUtils2.encodeValue(str);
    }

    /**
     * Checks if given query string has parameters in it
     *
     * @param params Query string without '?' prepended that needs to be parsed
     * @return {@code true} if it has query parameters and {@code false} otherwise
     */
    public static boolean hasParams(final String params) {
        return parseParams(params).size() != 0;
    }

    /**
     * Parses url and returns two elements array where first element is URL without
     * question mark, e.g. http://www.google.com/advanced_search and the rest is
     * query string without first question mark
     *
     * @param url Full url to be parsed
     */
    public static String[] splitUrl(final String url) {
        final String[] result = new String[2];
        if (StringUtils2.isNotEmpty(url)) {
            String urlToParse = StringUtils2.replace(url, " ");

            urlToParse = StringUtils2.ensureSuffix(urlToParse, "?");
            final int quesPos = urlToParse.indexOf("?");
            if (quesPos != -1) {
                result[0] = urlToParse.substring(0, quesPos);
                result[1] = urlToParse.substring(quesPos + 1);
            } else {
                result[0] = urlToParse;
            }
        }

        return result;
    }

    /**
     * Extracts and returns query string from the url, i.e. the second element of
     * {@link #splitUrl(String)}
     *
     * @param url Full url to be parsed
     */
    public static String getQuery(final String url) {
        return splitUrl(url)[1];
    }

    /**
     * Checks if given url has query parameters in it
     *
     * @param url Full url to be checked
     * @return {@code true} if it has query parameters and {@code false} otherwise
     */
    public static boolean hasQuery(final String url) {
        return parseParams(getQuery(url)).size() != 0;
    }

    /**
     * Builds query string from specified map of parameters. This is reverse of
     * parseParams
     * <p>
     * urlEncode flag by default is set to <code>false</code>
     *
     * @param name  parameters to build query string from
     */
    public static String buildQuery(final Map<String, String> name) {
        return buildQuery(name, false);
    }

    public static String buildObjectQuery(final Map<String, Object> params, final boolean urlEncode) {
        if (params != null) {
            int i = 0;
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(param.getKey());
                sb.append('=');
                if (urlEncode) {
                    if ((param.getValue() instanceof String)) {
                        sb.append(encodeValue((String) param.getValue()));
                    } else {
                        sb.append(param.getValue());
                    }
                } else {
                    sb.append(param.getValue());
                }

                i++;
            }

            final String query = sb.toString();
            return query;
        }

        return null;
    }

    public static boolean putObjectParam(final Map<String, Object> params, final String section, final String paramName, final Object value) {
        if (params != null) {
            String valueToPut = null;

            try {
                valueToPut = URLEncoder.encode(value.toString(), "UTF-8");
            } catch (Exception err) {
                ErrorReporter2.report(TAG, err, "convertObjToMO");
            }

            params.put(section + "[" + paramName + "]", valueToPut);
            return true;
        }

        return false;
    }

    public static String buildQueryFromObjects(final Map<String, Object> params) {
        return buildObjectQuery(params, false);
    }

    public static Map<String, String> parseUrlParams(final String url, final boolean urlEncode) {
        return parseParams(getQuery(url), urlEncode);
    }

    /**
     * Returns '&' string if url already has some parameters in it or '?'
     * otherwise. Also returns empty string if params is null or empty, so you can
     * use it like this:
     * <p>
     * url + querySeparator(url, params) + params
     *
     * @param url    Url with query parameters
     * @param params Query parameters to add to url
     */
    public static String querySeparator(final String url, final String params) {
        if (StringUtils2.isEmpty(params)) {
            return "";
        }

        return hasQuery(url) ? "&" : "?";
    }

    public static String buildQuery(final Map<String, String> params, final boolean urlEncode) {
        if (params != null) {
            int i = 0;
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(param.getKey());
                sb.append('=');
                String value = param.getValue();
                if (urlEncode) {
                    value = encodeValue(value);
                }
                sb.append(value);

                i++;
            }

            final String query = sb.toString();
            return query;
        }

        return null;
    }

    /**
     * Convenience method that effectively performs the following:
     * <pre>
     * Map&lt;String, String&gt; map = parseUrlParams(url, false)
     * </pre>
     *
     * @param url Url to be parsed
     */
    public static Map<String, String> parseUrl(final String url) {
        return parseUrlParams(url, false);
    }

    /**
     * Parses parameters (query string or something like
     * "param1=value&param2=value") and builds a map of key-value pairs. Pairs
     * without '=' are skipped; a pair ending with '=' gets an empty string as value
     *
     * @param params    string of parameters to parse
     * @param urlEncode pass true to pass values through {@link #encodeValue(String)}
     * @return map of key-value values of parameters
     */
    public static Map<String, String> parseParams(final String params, final boolean urlEncode) {
        final Map<String, String> result = new LinkedHashMap<String, String>();
        if (StringUtils2.isNotEmpty(params)) {
            final String[] pairs = params.split("&");
            for (final String pair : pairs) {
                if (pair != null) {
                    final int length = pair.length();
                    if (length != 0) {
                        final int ix = pair.indexOf('=');
                        if (ix != -1) {
                            final String name = pair.substring(0, ix);
                            final String value = ix + 1 == length ? "" : pair.substring(ix + 1, length);

                            if (urlEncode) {
                                result.put(name, encodeValue(value));
                            } else {
                                result.put(name, value);
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public static boolean putStringParam(final Map<String, String> params, final String section, final String paramName, final String value) {
        if (params != null) {
            String valueToPut = null;

            try {
                valueToPut = URLEncoder.encode(value, "UTF-8");
            } catch (Exception err) {
                ErrorReporter2.report(TAG, err, "convertObjToMS");
            }

            params.put(section + "[" + paramName + "]", valueToPut);
            return true;
        }

        return false;
    }
}
