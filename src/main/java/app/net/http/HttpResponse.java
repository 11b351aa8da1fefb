package app.net.http;

import java.net.HttpURLConnection;

public class HttpResponse implements HttpTransport.Response {
    public int statusCode;
    public String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * Returns true in case the server response was received and was either OK, or received but with error as 5XX.
     */
    public boolean isAcceptable() {
        // A code of -1, meaning no response, and all 4xx and other non-200 codes below 500 are not
        // acceptable.
        return HttpURLConnection.HTTP_OK == statusCode || statusCode >= 500;
    }
}
