/*
 * Formats a java.util.logging record as the level name directly followed by the message and a
 * platform line separator, then the full stack trace of any attached throwable.
 */
package cn.com.pelrara.publicinspectly.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * 自定义Formatter
 *
 */
public class PelraraFormatter extends Formatter
{
    private final String lineSeparator = System.getProperty("line.separator");

    public PelraraFormatter()
    {
    }

    public String format(LogRecord record)
    {
        StringBuffer buffer = new StringBuffer();
        String msg = formatMessage(record);

        // No separator is inserted, so level INFO with the message started prints as INFOstarted.
        buffer.append(record.getLevel().getLocalizedName());
        buffer.append(msg);
        buffer.append(lineSeparator);
        if(record.getThrown() != null)
        {
            try
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // Printing into a StringWriter captures the stack trace as text, so it ends up in
                // the same returned string.
                record.getThrown().printStackTrace(pw);
                pw.close();
                buffer.append(sw.toString());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return buffer.toString();
    }
}
