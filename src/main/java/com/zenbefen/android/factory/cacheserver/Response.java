package com.zenbefen.android.factory.cacheserver;

import java.io.InputStream;

/**
 * The answer to one request: a status, the content type and the body, read from the stream until
 * its end and then closed.
 */
public class Response {

    public enum Status {
        OK(200, "OK"),
        NOT_FOUND(404, "Not Found");

        private final int requestStatus;
        private final String description;

        Status(int requestStatus, String description) {
            this.requestStatus = requestStatus;
            this.description = description;
        }

        public String getDescription() {
            return requestStatus + " " + description;
        }
    }

    private final Status status;
    private final String mimeType;
    private final InputStream data;

    public Response(Status status, String mimeType, InputStream data) {
        this.status = status;
        this.mimeType = mimeType;
        this.data = data;
    }

    public Status getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public InputStream getData() {
        return data;
    }
}
