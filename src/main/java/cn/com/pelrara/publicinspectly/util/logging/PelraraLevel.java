/*
 * Custom logging levels placed between the standard ones: ERROR 980 and WARN 880 sit just below
 * SEVERE and WARNING, and INFO 650 and DEBUG 620 sit below CONFIG.
 */
package cn.com.pelrara.publicinspectly.util.logging;

import java.util.logging.Level;

/**
 * 自定义日志的最细粒度，有以下几种：
 * ERROR(980)
 * WARN(880)
 * INFO(650)
 * DEBUG(620)
 *
 */
public class PelraraLevel  extends Level
{
    public static final Level ERROR = new PelraraLevel("ERROR",980);
    public static final Level WARN = new PelraraLevel("WARN",880);
    public static final Level INFO = new PelraraLevel("INFO", 650);
    public static final Level DEBUG = new PelraraLevel("DEBUG",620);

    protected PelraraLevel(String arg0, int arg1)
    {
        super(arg0, arg1);
    }

}
