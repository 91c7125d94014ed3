/*
 * Logging handler that prints formatted records to standard output, writing the formatter's head
 * once before the first record and the tail on close. By default only records at DEBUG (620) or
 * above pass isLoggable, so standard FINE (500) and lower are dropped.
 */
package cn.com.pelrara.publicinspectly.util.logging;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/**
 * 自定义Handler替代java.util.logging.ConsoleHandler
 *
 */
public class PelraraHandler extends Handler
{
    /**
     * Set once the head is printed so it is never repeated; close still prints the head when no
     * record was ever published.
     */
    private boolean headWritten;

    public PelraraHandler()
    {
        headWritten = false;
        setLevel(PelraraLevel.DEBUG);
        setFilter(null);
        setFormatter(new SimpleFormatter());
    }

    public void close()
    {
        String tail;
        if(!headWritten)
        {
            String head = getFormatter().getHead(this);
            System.out.println(head);
            headWritten = true;
        }
        tail = getFormatter().getTail(this);
        System.out.println(tail);
        flush();
    }

    public void flush()
    {
    }

    public void publish(LogRecord record)
    {
        if(isLoggable(record))
        {
            String msg = getFormatter().format(record);
            try
            {
                if(!headWritten)
                {
                    String head = getFormatter().getHead(this);
                    System.out.println(head);
                    headWritten = true;
                }
                System.out.println(msg);
            }
            catch(Exception e)
            {
                // Code 1 is ErrorManager.WRITE_FAILURE; the failure goes to the error manager
                // instead of being thrown back to the logger.
                reportError(null, e, 1);
            }
        }
    }
}
