// Stand-in for the host platform: a logger whose "{}" placeholders take the arguments in turn.
package kd.bos.logging;

import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void info(String format, Object... args) {
        StringBuilder text = new StringBuilder(format);
        for (Object arg : args) {
            int at = text.indexOf("{}");
            if (at < 0) {
                break;
            }
            text.replace(at, at + 2, String.valueOf(arg));
        }
        logger.info(text.toString());
    }
}
