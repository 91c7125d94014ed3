/*
 * Turns a resource path into the address that is actually fetched. A string that already begins
 * with one of the known scheme prefixes is kept as it is. Anything else is treated as a path on
 * the server: it gets a leading slash and SysConfig.getServerURL() in front. Scheme does the
 * prefix matching and dealUrl chooses the case from it, while dealUrlCn separately percent-encodes
 * only the characters that RegularExpression.isCH accepts.
 */
package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.net.URLEncoder;
import java.util.Locale;

public class UrlDealer {
    public static final String SLASH = "/";

    public enum Scheme {
        HTTP("http"),
        HTTPS("https"),
        FILE("file"),
        FTP("ftp"),
        /**
         * UNKNOWN has an empty name, so its prefix is just "://". ofUri also returns it as the
         * fallback when no prefix matches.
         */
        UNKNOWN("");
        private String name = "";
        private String prefix = "";

        private Scheme(String name) {
            this.name = name;
            prefix = this.name + "://";
        }

        public static Scheme ofUri(String uri) {
            if (uri != null) for (Scheme scheme : Scheme.values()) if (uri.toLowerCase(Locale.US).startsWith(scheme.prefix)) return scheme;
            return UNKNOWN;
        }

        public final String wrap(String uri) {
            return prefix + uri;
        }

    }

    /**
     * 处理String url,以SysConfig.getServerURL()为前缀确立最终访问地址<br/>
     * 如果url是被scheme修饰的（像http，file等等),则什么也不做;<br/>
     * 若不是，则对url统一以"/"开头并加上服务器地址前缀<br/>
     * 
     * @param orignalUrl
     * @return 该字符串最终会用来作为资源访问
     */
    public static String dealUrl(String orignalUrl) {
        String strFile = null;
        // A null input gives UNKNOWN, so it falls to the default case, whose null check leaves the
        // result null.
        switch (Scheme.ofUri(orignalUrl)) {
        case HTTP:
        case HTTPS:
        case FILE:
        case FTP:
            strFile = orignalUrl;
            break;
        // 下面把所有的未匹配情况都认为是正常文件名，并外加SLASH前缀 ↓↓↓
        default:
            if (orignalUrl != null) {
                // For example, "img/a.png" becomes the server URL plus "/img/a.png", while
                // "/img/a.png" gets no second slash.
                strFile = SysConfig.getServerURL() + addSlash(orignalUrl);
            }
        }
        return strFile;
    }

    /**
     * 在将字符串拼接具体近资源URL时,生成URL时,需要对路径部分进行Encode,使中文字符不影响文件读写
     * 
     * @param orignalUrl
     * @param charSet
     * @return 中文字符被编码后的url
     */
    public static String dealUrlCn(String orignalUrl, String charSet) {
        String str = "";
        try {
            String tmpStr = "";
            // Encoding goes one character at a time; characters that fail isCH are copied
            // unchanged. If encode throws, the catch returns what was built up to that point.
            for (int i = 0; i < orignalUrl.length(); i++) {
                tmpStr = orignalUrl.substring(i, i + 1);
                if (RegularExpression.isCH(tmpStr)) {
                    tmpStr = URLEncoder.encode(tmpStr, charSet);
                }
                str += tmpStr;
            }
        } catch (Exception eee) {
            eee.printStackTrace();
        }
        return str;
    }

    public static String addSlash(String url) {
        if (!url.startsWith(SLASH)) {
            url = SLASH + url;
        }
        return url;
    }

}
