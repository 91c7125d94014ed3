/*
 * Sends form-encoded POST requests to a server and turns the JSON replies into ResultInfo objects.
 * It also offers a multipart upload and a raw byte download. A request that carries a method name
 * goes to doRequest, which posts the parameter map as plain form fields to serverUrl/method. A
 * request without one is posted by request(RequestParam, String) to /home/mobile/inspect as a
 * Base64-encoded JSON functionParams field. The JSON paths share session state in DBSessionHelper:
 * they read the token and the JSESSIONID cookie before sending, and a 200 reply stores the new
 * cookie and any returned token, while a 401 sets the LOGINCONFLIT flag.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import android.os.Build;
import android.text.TextUtils;

import cn.com.pelrara.publicinspectly.util.CLSBase64;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.StringUtils;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBSessionHelper;
import cn.com.im.basetlibrary.json.JsonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpClientZY {

    static String twoHyphens = "--";

    static String lineBreak = "\r\n";

    /**
     * Each multipart part in postData starts with two hyphens and this boundary. The same value
     * goes in the Content-Type header so the server can split the parts.
     */
    static String boundary = "---------------------------egovaupload1";

    /**
     * Reads the base URL from SysConfig, whereas request(RequestParam) reads it from
     * DBSessionHelper.
     */
    public static ResultInfo request(String method) {
        return request(method, SysConfig.getServerURL());
    }
    public static ResultInfo request(String method, String serverUrl) {
        // Wraps the bare method name in a RequestParam and goes straight to doRequest, skipping
        // the functionName and Base64 path.
        RequestParam param = new RequestParam(method);
        return doRequest(param, serverUrl);
    }
    // 以本机方法(method)方式提交请求
    private static ResultInfo doRequest(RequestParam param, String serverUrl) {
        ResultInfo resultInfo = null;
        // A missing or empty method name fails before any URL is built, with a ResultInfo that
        // carries the parameter-error message.
        if (param == null || param.getMethod() == null || param.getMethod().equals("")) {
            Logger.error("[HttpClientZY]", "参数错误");
            resultInfo = new ResultInfo(false, "参数错误");
            return resultInfo;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // tmpMap is the RequestParam's own map, so the entries put below stay in the caller's
        // param after the call.
        Map<String, Object> tmpMap = param.paramMap;
        ////////////////////增加startNum,endNum--start///////////////////////
        tmpMap.put("startNum", param.startNum);
        tmpMap.put("endNum", param.endNum);
        ////////////////////增加startNum,endNum--end///////////////////////

        /////////////////////增加isMobileZXRequest="1"--start///////////////////////
        tmpMap.put("isMobileZXRequest",1);
        ////////////////////增加isMobileZXRequest="1"--end///////////////////////

        ////////////////////放入token--start//////////////////////
        String token = DBSessionHelper.getSessionData("token");
        // The token is placed first in the body and is not URL-encoded, unlike the map values.
        // TextUtils.isEmpty skips it when it is null or empty.
        if (!TextUtils.isEmpty(token)) {
            stringBuilder.append("token").append("=").append(token).append("&");
        }
        ////////////////////放入token--end//////////////////////
        if (tmpMap != null && !tmpMap.isEmpty()) {
            // Each entry becomes key=value&. The value is turned into text by string
            // concatenation, so a null value is sent as the text null, and it is then UTF-8
            // URL-encoded; keys are not encoded.
            for (Iterator<Map.Entry<String, Object>> iterator1 = tmpMap.entrySet().iterator(); iterator1
                    .hasNext(); ) {
                Map.Entry<String, Object> entry = iterator1.next();
                try {
                    stringBuilder.append((String) entry.getKey()).append("=")
                            .append(URLEncoder.encode("" + entry.getValue(), "utf-8")).append("&");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Drops the trailing & left by the last pair, so token=abc&startNum=0& becomes
        // token=abc&startNum=0. An empty body is left as is.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        try {
            ////////////////////拼接URL--start//////////////////////
            StringBuilder builder1 = new StringBuilder(String.valueOf(serverUrl));
            // The endpoint is serverUrl, a slash, then the method name. String.valueOf turns a
            // null serverUrl into the text null.
            builder1.append("/").append(param.getMethod());
            ////////////////////拼接URL--end//////////////////////
            URL url = new URL(builder1.toString());
            System.out.println("发起http请求:" + builder1.toString());
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            if (null == httpURLConnection) {
                return null;
            }
            // Only the connect step has a 30-second limit; no read timeout is set here, unlike in
            // postData and getData.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            // The body bytes use the platform default charset. Content-Length is taken from these
            // same bytes, so the header matches what is written.
            byte[] bs = stringBuilder.toString().getBytes();
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            httpURLConnection.setRequestProperty("Content-Length",String.valueOf(bs.length));

            // The login call is sent without the stored JSESSIONID cookie; every other call sends
            // the saved one.
            if (!"humanLogin_ZX".equals(param.functionName)) {
                httpURLConnection.setRequestProperty("Cookie", DBSessionHelper.getSessionData("JSESSIONID"));
            }
            OutputStream outputStream = httpURLConnection.getOutputStream();

            outputStream.write(bs);
            outputStream.close();
            // Only a 200 reply is read. A 401 sets the session flag, and any other code likewise
            // falls through to the -999 network-error result.
            int responseCode = httpURLConnection.getResponseCode();
            if (200 == responseCode) {
                InputStream inputStream = null;
                // The cookie is saved before the body is parsed, so the new session id is stored
                // even if parsing then fails.
                saveCookie(httpURLConnection.getHeaderField("Set-Cookie"));
                inputStream = httpURLConnection.getInputStream();
                resultInfo = readResponse(inputStream);
                return resultInfo;
            } else if (401 == responseCode) {
                onSessionExpired();
            }
        } catch (IOException ex) {
            Logger.error("[HttpClientZY]", "[doRequest2]--http请求异常;", ex);
            // An IOException whose message contains this text is treated the same as a 401 reply.
            if (ex.getMessage().contains("No authentication challenges")) {
                onSessionExpired();
            }
        }
        resultInfo = networkErrorResult();
        return resultInfo;
    }

    public static ResultInfo request(RequestParam param) {
        // Uses the server URL stored by DBSessionHelper.
        return request(param, DBSessionHelper.getServerURL());
    }

    public static ResultInfo request(RequestParam param, String serverUrl) {
        ResultInfo resultInfo = null;
        // Parameters without a method name take the functionName path below; those with one are
        // handed to doRequest in the else branch.
        if (param == null || !StringUtils.isNotEmpty(param.getMethod())) {
            ////////////////拼接请求参数--start///////////////////////
            if (param.procedureName != null && param.functionName == null) {
                param.functionName = "comExeProcedureZy";
                param.putParam("param_procedure_name", param.procedureName);
            }

            // Unlike doRequest, this path adds no isMobileZXRequest flag.
            param.putParam("startNum", param.startNum);
            param.putParam("endNum", param.endNum);
            ////////////////拼接请求参数--end///////////////////////

            //////////////////////params参数有效性判断--start///////////////////////
            if (param == null || param.functionName == null || param.functionName.equals("")) {
                Logger.error("[HttpClientZY]", "参数错误,functionName is null");
                resultInfo = new ResultInfo(false, "参数错误");
                return resultInfo;
            }
            //////////////////////params参数有效性判断--end///////////////////////

            ///////////////////////如果是函数名称为execSQL_ZX  判断参数中是否存在sqlfuntion--start///////////////
            if (param.functionName.equals("execSQL_ZX")) {
                boolean havesqlfuntion =
                        param.paramMap.containsKey("sqlfuntion");//发送时,如果不存在这个参数,则终止发送.报出错误.
                if (!havesqlfuntion) {
                    resultInfo = new ResultInfo(false,
                            "v14  execSql  请求 必须有参数 EXESQL_V14_NEED_PARAM");
                    return resultInfo;
                }
                // 不能同时发送sql和sqlfuntion,只能发送一种.
                param.paramMap.remove("sSQL");
            }
            ///////////////////////如果是函数名称为execSQL_ZX  判断参数中是否存在sqlfuntion--end///////////////
            StringBuilder stringBuilder = new StringBuilder();
            // The whole map, startNum and endNum included, is serialized to JSON; the cast
            // requires paramMap to be a HashMap.
            String jsonstr = JsonUtil.toJson((HashMap) param.paramMap);  // 得到json数据

            try {
                // The JSON text is Base64-encoded with CLSBase64 and then URL-encoded as a form
                // value. The body becomes functionName=...&functionParams=... with an optional
                // &token=....
                jsonstr = CLSBase64.encodeToString(jsonstr.getBytes(), false);  // 参数以Base64编码后传输
                stringBuilder.append("functionName=").append(URLEncoder.encode(param.functionName, "utf-8"))
                        .append("&functionParams=").append(
                        URLEncoder.encode(jsonstr, "utf-8"));
                String token = DBSessionHelper.getSessionData("token");
                // A null token passes this test, so URLEncoder.encode throws and the catch below
                // leaves the body with only functionName and functionParams.
                if (!"".equals(token)) {
                    stringBuilder.append("&token=").append(URLEncoder.encode(token,"utf-8"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                ////////////////////拼接URL--start//////////////////////
                String url = "/home/mobile/inspect";
                // With isFuncNameAsUrlPath set, the function name is also appended to the path,
                // for example /home/mobile/inspect/getList, and it is still sent in the body.
                if(param.isFuncNameAsUrlPath && !StringUtils.isEmpty(param.functionName)){
                    url +="/"+param.functionName;
                }

                // serverUrl is prefixed as is, with no slash inserted between it and the fixed
                // path.
                url= serverUrl +url;

            ////////////////////拼接URL--end//////////////////////
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            if (null == httpURLConnection) {
                return null;
            }
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            byte[] bs = stringBuilder.toString().getBytes();
            httpURLConnection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("X-Requested-With", "XMLHttpRequest");
            httpURLConnection.setRequestProperty("Content-Length",
                    String.valueOf(bs.length));
            if (!"humanLogin_ZX".equals(param.functionName)) {
                httpURLConnection.setRequestProperty("Cookie", DBSessionHelper.getSessionData("JSESSIONID"));
            }

                ///////////////////增加post请求--start//////////////////
                OutputStream outputStream = httpURLConnection.getOutputStream();

                outputStream.write(bs);
                // Flushing before close pushes any buffered bytes of the body out before the
                // response is requested.
                outputStream.flush();
                outputStream.close();
                ///////////////////增加post请求--end//////////////////



            int responseCode = httpURLConnection.getResponseCode();
            // Reply handling matches doRequest: a 200 reply stores the cookie and parses the body,
            // a 401 flags the session, and anything else falls through to the -999 result.
            if (200 == responseCode) {
                InputStream inputStream = null;
                saveCookie(httpURLConnection.getHeaderField("Set-Cookie"));
                inputStream = httpURLConnection.getInputStream();
                resultInfo = readResponse(inputStream);
                return resultInfo;
            } else if (401 == responseCode) {
                onSessionExpired();
            }
            } catch (IOException ex) {
                Logger.error("[HttpClientZY]", "[doRequest2]--http请求异常;", ex);
                // Here the message is checked for null before it is matched.
                if (ex.getMessage() != null && ex.getMessage().contains("No authentication challenges")) {
                    onSessionExpired();
                }
            }
            resultInfo = networkErrorResult();
        } else {
            // Delegated requests post the map as plain form fields, not as Base64 JSON.
            resultInfo = doRequest(param, serverUrl);
        }
        return resultInfo;
    }

    /**
     * Keeps only the text before the first semicolon of the Set-Cookie value. For example,
     * JSESSIONID=abc; Path=/ stores JSESSIONID=abc, which later requests send verbatim as their
     * Cookie header.
     */
    private static void saveCookie(String cookieValue) {
        if (cookieValue != null) {
            String[] tmptmp = cookieValue.split(";");
            if (tmptmp != null && tmptmp.length > 0) {
                DBSessionHelper.saveSession("JSESSIONID", tmptmp[0]);
            }
        }
    }

    /**
     * Only sets the LOGINCONFLIT session value to 1; it does not clear the stored token or cookie.
     */
    private static void onSessionExpired() {
        Logger.debug("[HttpClientZY]", "会话过期，请重新登录");
        DBSessionHelper.saveSession("LOGINCONFLIT", "1");
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks, decodes it as UTF-8 and maps the
     * JSON to a ResultInfo. A null stream yields null, while an IOException or a null parse result
     * yields code -2.
     */
    private static ResultInfo readResponse(InputStream inputStream) {
        ResultInfo resultInfo = null;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        byte[] bs = new byte[1024];
        if (inputStream != null) {
            try {
                while (true) {
                    int i = inputStream.read(bs);
                    if (i == -1) {
                        break;
                    }
                    // Write to buffer.
                    bytearrayoutputstream.write(bs, 0, i);
                }
                String bTmp = new String((bytearrayoutputstream.toByteArray()), "utf-8");

                // 返回头不是标准的success/code/message格式时，去掉外层包装
                int index = bTmp.indexOf(":{");
                String headerKey = index < 0 ? bTmp : bTmp.substring(0, index);
                if(index >= 0 && (StringUtils.isEmpty(headerKey)
                        || !(headerKey.contains("success") && headerKey.contains("code") && headerKey.contains("message")))){
                    index++;

                    String tmpp = bTmp.substring(index);
                    tmpp = tmpp.substring(0,tmpp.length()-1);
                    bTmp = tmpp;
                }

                resultInfo = (ResultInfo) JsonUtil.getObject(bTmp, ResultInfo.class);

                ////////////////////更新token--start//////////////////////
                if (resultInfo != null && resultInfo.data != null) {
                    // The token is removed from data before the caller sees the result, and it
                    // becomes the token sent with later requests.
                    String token = (String) resultInfo.data.remove("token");
                    if (token != null) {
                        DBSessionHelper.saveSession("token", token);
                    }
                }
                ////////////////////更新token--end//////////////////////
            } catch (IOException ioexception) {
                ioexception.printStackTrace();
            }
            if (resultInfo == null) {
                resultInfo = new ResultInfo(false, -2, "请求异常");
            }
        }

        return resultInfo;
    }

    private static ResultInfo networkErrorResult() {
        // Code -999 covers connection failures and non-200 replies, apart from -2, which
        // readResponse uses for an unreadable body.
        return new ResultInfo(false, -999, "网络连接错误");
    }

    /**
     * Uploads text fields and an optional stream as multipart/form-data to
     * serverUrl/home/mobile/post/reqType. putrl is a query-style string: its reqType entry picks
     * the endpoint, and the other entries become JSON in functionParams. For example,
     * reqType=upload&id=5 posts to .../post/upload with functionParams {"id":"5"}.
     */
    public static ResultInfo postData(String putrl, InputStream is, String serverUrl) {
        String url;
        BufferedOutputStream outputStream = null;
        HttpURLConnection conn = null;
        try {
            Map<String, String> params = getUrlParams(putrl);
            String reqType = params.remove("reqType");
            // Without reqType there is no endpoint, so null is returned before any connection is
            // opened.
            if (reqType == null || reqType.equals("")) {
                return null;
            }
            String functionParams = JsonUtil.toJson(params);
            // Only functionParams and the token are sent as text parts, and unlike in request the
            // JSON is not Base64-encoded.
            Map<String, String> map = new HashMap<>(2);
            map.put("functionParams", functionParams);

            String token = DBSessionHelper.getSessionData("token");
            if (!"".equals(token)) {
                map.put("token", token);
            }
            url = serverUrl + "/home/mobile/post/" + reqType;

            URL u = new URL(url);
            Logger.debug("[HttpClientZY]", "[doRequest2]--URL:" + u.toString());

            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");

            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            conn.setRequestProperty("X-Requested-With",
                    "XMLHttpRequest");
            // 必须加上.
            conn.setRequestProperty("Cookie",
                    DBSessionHelper.getSessionData("JSESSIONID"));
            // On API levels above 13, Connection: close is sent so the connection is not reused.
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
                conn.setRequestProperty("Connection", "close");
            }
            conn.setConnectTimeout(30000);
            // Reading the reply may take up to 60 seconds, twice the 30-second connect limit.
            conn.setReadTimeout(60000);
            conn.setRequestProperty("http.keepAlive", "false");
            /* 允许Input、Output，不使用Cache */
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            outputStream = new BufferedOutputStream(conn.getOutputStream());

            StringBuilder stringBuilder = new StringBuilder();

            Set<Map.Entry<String, String>> entrys = map.entrySet();
            // Each text part is CRLF, --boundary, CRLF, the Content-Disposition line, a blank
            // line, then the value. A null value gets no part, and the leading CRLF puts an empty
            // line before the first delimiter.
            for (Map.Entry<String,String> entry: entrys ) {
                String key = entry.getKey(); String v = entry.getValue();
                if (v != null) {
                    stringBuilder.append(lineBreak).append(twoHyphens)
                            .append(boundary).append(lineBreak);
                    String value = "Content-Disposition: form-data; name=\"" + key
                            + "\"\r\n\r\n";
                    // 传普通参数.
                    stringBuilder.append(value).append(v);
                }
            }
            // 传文本参数.
            outputStream.write(stringBuilder.toString().getBytes());
            // 传文件.
            if (is != null) {// 如果传了流 读取.
                // The file part always uses file1 as both field name and file name and sends no
                // Content-Type. The stream is copied in 1024-byte chunks and is not closed here.
                stringBuilder = new StringBuilder();
                stringBuilder.append(lineBreak).append(twoHyphens)
                        .append(boundary).append(lineBreak);
                stringBuilder.append("Content-Disposition: form-data; name=\"file1\"; filename=\"file1\"" + lineBreak);
                // 必须空一行.
                stringBuilder.append(lineBreak);
                outputStream.write(stringBuilder.toString().getBytes());
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) != -1) { // 文件写到服务器的方式.
                    outputStream.write(buffer, 0, bytesRead);
                }
            }

            // The closing delimiter --boundary-- must come after the last part, whether that part
            // is text or file.
            StringBuilder endData = new StringBuilder();
            endData.append(lineBreak).append(twoHyphens).append(boundary)
                    .append(twoHyphens).append(lineBreak);
            outputStream.write(endData.toString().getBytes());

            outputStream.flush();
            ResultInfo resultInfo = null;
            // A 401 or any other non-200 code falls through to the -999 result after finally has
            // disconnected.
            int responseCode = conn.getResponseCode();
            if (200 == responseCode) {
                saveCookie(conn.getHeaderField("Set-Cookie"));
                resultInfo = readResponse(conn.getInputStream());
                return resultInfo;

            } else if (401 == responseCode) {
                onSessionExpired();
            }
        } catch (Exception e) {
            Logger.error("[HttpClientZY]", "[doRequest2]--http请求异常;", e);
            // Any exception here, including a malformed URL, ends in the -999 result.
            if (e.getMessage().contains("No authentication challenges")) {
                onSessionExpired();
            }
            return networkErrorResult();
        } finally {
            // The connection and the buffered stream are released on every exit from the try
            // block.
            if (conn != null)
                conn.disconnect();
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ex) {
                    Logger.error("[HttpClientZY]", "[doRequest2]--输出流关闭异常;", ex);
                }
            }
        }
        return networkErrorResult();
    }

    /**
     * Splits a query-style string on & and then on =, and keeps only pieces with exactly two
     * parts. For example, a=1&b=&c=x=y&d=2 gives {a=1, d=2}, since b= splits into one item and
     * c=x=y into three. Values are not URL-decoded, a repeated key keeps its last value, and null
     * or empty input gives an empty map.
     */
    public static Map<String, String> getUrlParams(String putrl) {
        Map<String, String> retV = new HashMap<>();
        if (!"".equals(putrl) && putrl != null) {
            String[] params = putrl.split("&");
            for (int i = 0; i < params.length; i++) {
                String[] item = params[i].split("=");
                if (item.length == 2) {
                    retV.put(item[0], item[1] == null ? "" : item[1]);
                }
            }
        }
        return retV;
    }

    /**
     * Downloads raw bytes from serverUrl/mobile/inspect/getdata/reqType and posts the other
     * entries of putrl as a URL-encoded JSON functionParams field that is not Base64-encoded. No
     * token or cookie is sent, the response code is not checked, and any failure is logged and
     * returns null.
     */
    public static byte[] getData(String putrl, String serverUrl) {

        String url = serverUrl;
        byte[] response = null;

        HttpURLConnection conn = null;
        BufferedInputStream input = null;

        try {
            // product=68 comes first, so a product entry in putrl replaces it, because
            // getUrlParams keeps the last value for a repeated key.
            Map<String, String> params = getUrlParams("product=68&" + putrl);

            String reqType = params.remove("reqType");
            if (reqType == null || reqType.equals("")) {
                return null;
            }
            String jsonstr = JsonUtil.toJson(params);
            StringBuilder stringBuilder = new StringBuilder();
            // An encoding failure is ignored and leaves an empty body.
            try {
                stringBuilder.append("functionParams=").append(
                        URLEncoder.encode(jsonstr, "utf-8"));
            } catch (Exception ex) {

            }
            // This path has no /home prefix, unlike the paths used by request and postData.
            url = url + "/mobile/inspect/getdata/" + reqType;

            URL u = new URL(url);

            Logger.debug("[HttpClientZY]", "[doRequest2]--URL:" + u.toString());
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            conn.setRequestProperty("X-Requested-With",
                    "XMLHttpRequest");
            if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
                conn.setRequestProperty("Connection", "close");
            }
            conn.setRequestProperty("http.keepAlive", "false");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            byte[] bs = stringBuilder.toString().getBytes();
            conn.setRequestProperty("Content-Length",
                    String.valueOf(bs.length));

            OutputStream outputStream = null;
            outputStream = conn.getOutputStream();
            outputStream.write(bs);
            outputStream.flush();
            outputStream.close();
            input = new BufferedInputStream(conn.getInputStream());
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            final int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            int dataLength = -1;
            // Reads until read reports end of stream; a zero-length read writes nothing and the
            // loop continues.
            while ((dataLength = input.read(buffer)) >= 0) {
                output.write(buffer, 0, dataLength);
                output.flush();
            }
            response = output.toByteArray();
            Logger.debug("[HttpClientZY]", "[doRequest2]--http请求成功;获得数据长度:" + (response == null ? "null" : response.length
                                                                                  + ""));
        } catch (Exception e) {
            Logger.error("[HttpClientZY]", "[doRequest2]--http请求异常;", e);
        } finally {
            if (conn != null)
                conn.disconnect();
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    Logger.error("[HttpClientZY]", "[doRequest2]--输入流关闭异常;",
                            ex);
                }
            }
        }
        // Null when reqType is missing or any step throws; otherwise the full reply body, which
        // may be empty.
        return response;
    }

}
