package app.capture;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import app.device.SortKey;
import net.alletro.http.CapturedMessage;

import app.log.Logger;
import app.log.LoggerProvider;

/**
 * Holds a logger for this package, and masks fields of captured HTTP bodies.
 */
public class LogHolder {

    public static final Logger logger = LoggerProvider.createLogger(LogHolder.class);

    /**
     * The message with the values of the body field named by the key masked: "name": value in
     * JSON and name=value in form data become "*****".
     */
    public CapturedMessage maskPattern(CapturedMessage message, SortKey key) {
        if (message == null || message.body == null) {
            return message;
        }
        String field = Pattern.quote(new String(key.pattern, StandardCharsets.UTF_8));
        String body = new String(message.body, StandardCharsets.UTF_8);
        String masked = body
                .replaceAll("(\"" + field + "\"\\s*:\\s*)(\"(?:[^\"\\\\]|\\\\.)*\"|[^,}\\]\\s]+)", "$1\"*****\"")
                .replaceAll("((?:^|&)" + field + "=)[^&]*", "$1*****");
        if (masked.equals(body)) {
            return message;
        }
        logger.log('d', "masked field %s", new String(key.pattern, StandardCharsets.UTF_8));
        byte[] bytes = masked.getBytes(StandardCharsets.UTF_8);
        return new CapturedMessage(message.headers, bytes, message.byteCount, message.truncated, bytes.length);
    }
}
