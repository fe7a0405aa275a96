/*
 * Sends one HTTP request from AsyncTask's background thread and reports the outcome to a
 * LoadListener, so the callbacks also run on that thread. doInBackground returns at once when
 * ConfigHolder reports the feature is disabled; otherwise it opens the URL, writes params as a
 * form-encoded or JSON body, reads a 200 response line by line and hands the parsed JSON to the
 * DataParser. Parse failure, a non-200 status or a missing parser, and an exception give LoadError
 * kinds 1, 2 and 0. Results reach the caller only through the listener, since every path returns
 * null.
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.channel2.ConfigHolder;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import textguard.runtime.strings.codec.StringUtils.ByteStringDecoder;
import textguard.runtime.strings.codec.StringUtils.StringDecoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class RequestTask extends AsyncTask {
    private LoadListener listener;
    private HashMap params;
    private DataParser parser;
    private String url;
    /**
     * Chooses between a JSON body with an extra request header and a form-encoded body; nothing in
     * this class changes it from false.
     */
    private boolean jsonBody = false;
    
    public RequestTask(HashMap map, String str, LoadListener loadListener, DataParser dataParser) {
        this.params = map;
        this.url = str;
        this.listener = loadListener;
        this.parser = dataParser;
    }
    
    /**
     * Joins the pairs as key=value& with URLEncoder in the given charset, leaving a trailing '&'
     * and writing null values as empty. Example: {a=1, b="x y"} gives a=1&b=x+y& in the map's
     * iteration order. An unsupported charset returns null.
     */
    private String encodeParams(Map map, String str) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                stringBuilder.append(URLEncoder.encode((String) entry.getKey(), str));
                stringBuilder.append('=');
                String str2 = (String) entry.getValue();
                stringBuilder.append(str2 == null ? "" : URLEncoder.encode(str2, str));
                stringBuilder.append('&');
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override // android.os.AsyncTask
    public Object doInBackground(Object[] objArr) {
        // When disabled, no request is made and the listener is never called.
        if (!ConfigHolder.getInstance().isEnabled()) {
            return null;
        }
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        // Set when the request failed with an exception; selects the log entry used on close failure.
        boolean failed = false;
        try {
            try {
                httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection();
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 161));
                // Only the connect timeout is set, so reads use the connection's default timeout.
                httpURLConnection.setConnectTimeout(5000);
                httpURLConnection.setDoInput(true);
                if (this.jsonBody) {
                    httpURLConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 135), ByteStringDecoder.decode(new byte[]{}, 97));
                }
                if (this.params != null) {
                    // The extra pair is added only when both parts are non-empty; an array shorter
                    // than two leaves both null. params is the caller's own map, so the added pair
                    // also stays in it.
                    String[] extra = MapUtils.getExtraPair(this.params);
                    String str = null;
                    String str2 = null;
                    if (extra.length > 1) {
                        str = extra[0];
                        str2 = extra[1];
                    }
                    if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                        this.params.put(str, str2);
                    }
                    PrintWriter printWriter = new PrintWriter(httpURLConnection.getOutputStream());
                    // The body is written and the writer closed before getResponseCode, which is
                    // where the response is read.
                    printWriter.write(this.jsonBody ? new JSONObject(this.params).toString() : encodeParams(this.params, StringDecoder.decode(new byte[]{}, 91)));
                    printWriter.flush();
                    printWriter.close();
                }
                // Any status other than 200, or a 200 with no parser, reports LoadError(2) without
                // reading the body.
                if (httpURLConnection.getResponseCode() == 200 && this.parser != null) {
                    inputStream = httpURLConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode(new byte[]{}, 127)));
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(readLine);
                        stringBuffer.append(ByteStringDecoder.decode(new byte[]{}, 40));
                    }
                    try {
                        // The whole body must be one JSON object. A JSONException, a parser
                        // exception, or an exception thrown by onDataLoadSucceeded itself all lead
                        // to LoadError(1).
                        ParseResult parseData = this.parser.parseData(new JSONObject(stringBuffer.toString()));
                        LoadListener loadListener = this.listener;
                        if (loadListener != null) {
                            loadListener.onDataLoadSucceeded(parseData);
                        }
                    } catch (Exception e) {
                        LoadListener loadListener2 = this.listener;
                        if (loadListener2 != null) {
                            loadListener2.onDataLoadFailed(new LoadError(1));
                        }
                        Logger.error(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 233), e);
                    }
                } else {
                    LoadListener loadListener6 = this.listener;
                    if (loadListener6 != null) {
                        loadListener6.onDataLoadFailed(new LoadError(2));
                    }
                }
            } catch (Exception e2) {
                // Makes the close-failure log below pick the entry for a request that already
                // failed.
                failed = true;
                LoadListener loadListener3 = this.listener;
                if (loadListener3 != null) {
                    loadListener3.onDataLoadFailed(new LoadError(0));
                }
                Logger.error(ByteStringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 52), e2);
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 92), e4);
                    LoadListener loadListener5 = this.listener;
                    if (loadListener5 != null) {
                        loadListener5.onDataLoadFailed(null);
                    }
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th;
        }
        // A close failure is reported with a null LoadError, so listeners must accept null and may
        // get a second failure call after an earlier one.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e6) {
                if (failed) {
                    Logger.error(ByteStringDecoder.decode(new byte[]{}, 207), ByteStringDecoder.decode(new byte[]{}, 1), e6);
                } else {
                    Logger.error(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 166), e6);
                }
                LoadListener loadListener7 = this.listener;
                if (loadListener7 != null) {
                    loadListener7.onDataLoadFailed(null);
                }
            }
        }
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            return null;
        }
        return null;
    }
}
