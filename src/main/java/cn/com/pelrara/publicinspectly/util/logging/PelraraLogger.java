/*
 * Lazily creates one logger named after the app package, with no resource bundle. It is built
 * through the constructor, so Logger.getLogger with that name returns a different instance.
 */
package cn.com.pelrara.publicinspectly.util.logging;

import java.util.logging.Logger;

/**
 * 自定义Logger
 *
 */
public class PelraraLogger extends Logger
{
    private static PelraraLogger instance = null;

    public static PelraraLogger getInstance()
    {
        if(instance == null)
        {
            instance = new PelraraLogger("cn.com.pelrara.publicinspectly", null);
        }
        return instance;
    }

    protected PelraraLogger(String arg0, String arg1)
    {
        super(arg0, arg1);
    }
}
