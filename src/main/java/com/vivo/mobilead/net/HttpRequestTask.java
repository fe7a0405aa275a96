/*
 * Runs one HTTP exchange for a BaseRequest and wraps it in a bounded retry loop. requestWithRetry
 * calls execute repeatedly. execute checks the network and the cancel state, builds an optional
 * encoded body from the request's map, and opens the connection through openConnection. On a 200
 * response it hands the stream and single-valued headers to the request for parsing and delivery.
 * Any other status, or a caught Exception, closes what was opened and ends in a RequestException
 * with code 40216, which the retry loop counts as a failed attempt.
 */
package com.vivo.mobilead.net;

import android.net.Uri;

import com.vivo.mobilead.manager.AdContextHolder;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtils;

import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.II11i_2;
import iiiI1III.iIIiIiIi.iIIiIiIi.II11i.II11i.iIIiIiIi_2;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Carries out a BaseRequest over HttpURLConnection, supplying BaseHelper's execute.
 */
public class HttpRequestTask extends BaseHelper {

    /**
     * Source of the URL, method code, body map, charset, cancel and finish state, and the parse
     * and deliver callbacks that execute uses.
     */
    private BaseRequest request;

    public HttpRequestTask(BaseRequest request) {
        this.request = request;
    }
    /**
     * Tries execute up to maxRetryNum times and returns the first result. Only RequestException
     * leads to another attempt; any other throwable propagates at once. With maxRetryNum 3 and
     * three failures, the loop ends and code 40216 is thrown; a zero or negative count throws it
     * without any attempt.
     */
    public Object requestWithRetry(int maxRetryNum) throws RequestException {
        for (int i = 0; i < maxRetryNum; i++) {
            LogUtil.debug(II11i_2.II11i(new byte[]{}, 160), iIIiIiIi_2.II11i(new byte[]{}, 189) + i);
            try {
                return execute();
            } catch (RequestException e) {
                // The caught exception is only logged, so its own code is dropped and callers
                // always see 40216 once every attempt has failed.
                LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 214), iIIiIiIi_2.II11i(new byte[]{}, 135));
            }
        }
        throw new RequestException(40216, II11i_2.II11i(new byte[]{}, 224));
    }

    @Override
    public Object execute() throws RequestException {
        // The network check runs only when a context is held; with a null context the request goes
        // ahead unchecked.
        if (AdContextHolder.getInstance().getContext() != null && NetworkUtils.isNetworkUnavailable(AdContextHolder.getInstance().getContext())) {
            throw new RequestException(40216, II11i_2.II11i(new byte[]{}, 189));
        }

        String requestUrl = request.getUrl();

        // A request cancelled but not yet finished fails fast with code 402127, before any
        // connection is opened.
        if (request.isCancelled() && !request.isFinished()) {
            throw new RequestException(402127, iIIiIiIi_2.II11i(new byte[]{}, 31));
        }

        LogUtil.debug(II11i_2.II11i(new byte[]{}, 241), II11i_2.II11i(new byte[]{}, 184) + requestUrl + II11i_2.II11i(new byte[]{}, 48));

        // 2 sends the parameters in the request body
        int requestMethod = request.getMethod();

        // param请求参数
        final Uri.Builder builder = new Uri.Builder();
        // Only method code 2 collects parameters. Each entry of the map from getHeaders becomes a
        // URL-encoded key=value pair in the map's iteration order: {a=1, b=x y} yields
        // a=1&b=x%20y. A null map is treated as empty.
        if (requestMethod == 2) {
            Map<String, String> params = request.getHeaders();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        // An empty builder has a null encoded query, so other method codes and empty maps end up
        // with an empty string here.
        String params = builder.build().getEncodedQuery();
        if (params == null) {
            params = "";
        }
        LogUtil.debug(II11i_2.II11i(new byte[]{}, 92), II11i_2.II11i(new byte[]{}, 195) + requestUrl);
        HttpURLConnection connection = null;
        OutputStream output = null;
        BufferedOutputStream writer = null;
        InputStream inputStream = null;
        try {
            connection = openConnection(requestUrl);

            // Both limits are 10 000 ms. A timeout surfaces as SocketTimeoutException, an
            // IOException, which the handlers below turn into the final 40216.
            connection.setConnectTimeout(10000);// 10s
            connection.setReadTimeout(10000);

            // Output must be enabled and the body length fixed before the output stream is
            // requested; the length is the byte count of the encoded query.
            if (requestMethod == 2) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(params.getBytes().length);
            }

            if (requestMethod == 1) {
                connection.setRequestMethod(II11i_2.II11i(new byte[]{}, 3));
            } else if (requestMethod == 2) {
                connection.setRequestMethod(II11i_2.II11i(new byte[]{}, 150));
                output = connection.getOutputStream();
            }

            // The whole body is written and both streams closed before any response data is read.
            if (requestMethod == 2) {
                writer = new BufferedOutputStream(output);
                writer.write(params.getBytes(request.getCharset()));
                writer.flush();
                writer.close();
                // already closed, nothing left to clean up on failure
                writer = null;
                output.close();
                output = null;
            }

            // Asking for the header fields makes the connection send the request if it has not
            // already; UrlHelper.toSingleValueMap reduces multi-valued headers to one value each.
            Map<String, String> headers = UrlHelper.toSingleValueMap(connection.getHeaderFields());

            LogUtil.debug(II11i_2.II11i(new byte[]{}, 3), II11i_2.II11i(new byte[]{}, 249) + connection.getResponseCode());

            // Only exactly 200 counts as success. Other 2xx codes such as 204 take the else
            // branch, and the method ends with 40216.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                Object result = null;
                try {
                    result = request.parseResponse(new HttpResponse(inputStream, headers));
                    // A null parse result is not delivered but is still returned, so
                    // requestWithRetry treats it as success and does not retry.
                    if (result != null) {
                        request.deliverResult(result);
                    }
                } catch (RequestException e) {
                    throw e;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        LogUtil.error(II11i_2.II11i(new byte[]{}, 64), II11i_2.II11i(new byte[]{}, 169) + e);
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }
                return result;
            } else {
                // For a non-200 status the connection is dropped and control leaves the try block,
                // reaching the final throw.
                LogUtil.debug(II11i_2.II11i(new byte[]{}, 242), II11i_2.II11i(new byte[]{}, 228) + false);
                if (connection != null) {
                    connection.disconnect();
                }
            }

        } catch (EOFException e) {
            // EOFException is caught ahead of IOException, its parent. Like the next two handlers,
            // this one logs, closes each resource that is still non-null, disconnects, and then
            // falls through to the final 40216.
            LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 48), iIIiIiIi_2.II11i(new byte[]{}, 86), e);

            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 166), iIIiIiIi_2.II11i(new byte[]{}, 147) + e1);
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 142), iIIiIiIi_2.II11i(new byte[]{}, 134) + e1);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 212), iIIiIiIi_2.II11i(new byte[]{}, 66) + e1);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 121), II11i_2.II11i(new byte[]{}, 240), e);

            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 93), iIIiIiIi_2.II11i(new byte[]{}, 173) + e1);
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 8), II11i_2.II11i(new byte[]{}, 38) + e1);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 220), iIIiIiIi_2.II11i(new byte[]{}, 176) + e1);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any other Exception is handled the same way: logged, cleaned up, and replaced by the
            // final 40216.
            LogUtil.error(II11i_2.II11i(new byte[]{}, 18), iIIiIiIi_2.II11i(new byte[]{}, 94), e);

            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 72), iIIiIiIi_2.II11i(new byte[]{}, 133) + e1);
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 227), II11i_2.II11i(new byte[]{}, 104) + e1);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 176), iIIiIiIi_2.II11i(new byte[]{}, 177) + e1);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
        } catch (Throwable e) {

            // Throwables outside Exception, such as Errors, get the same cleanup but are rethrown
            // unchanged instead of becoming 40216.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 218), II11i_2.II11i(new byte[]{}, 109) + e1);
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (Exception e1) {
                    LogUtil.error(II11i_2.II11i(new byte[]{}, 2), II11i_2.II11i(new byte[]{}, 60) + e1);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e1) {
                    LogUtil.error(iIIiIiIi_2.II11i(new byte[]{}, 47), iIIiIiIi_2.II11i(new byte[]{}, 164) + e1);
                }
            }

            if (connection != null) {
                connection.disconnect();
            }
            throw e;
        }
        // Reached only after a non-200 status or a caught Exception, because a successful response
        // returns earlier.
        throw new RequestException(40216, II11i_2.II11i(new byte[]{}, 155));
    }

    /**
     * Creates the connection without sending anything. HTTPS connections go through
     * UrlHelper.applySslSocketFactory before being returned; plain HTTP connections come back as
     * opened.
     */
    private HttpURLConnection openConnection(String urlStr) throws IOException {
        URL url = new URL(urlStr);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            UrlHelper.applySslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
