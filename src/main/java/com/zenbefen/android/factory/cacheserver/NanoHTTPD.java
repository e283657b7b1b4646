package com.zenbefen.android.factory.cacheserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * A small HTTP server on the loopback address, for handing cached files to the player: each
 * request is read on a thread of its own, passed to serve, and answered with the response's body
 * before the connection is closed (HTTP/1.1 with "Connection: close", so no length is needed).
 */
public abstract class NanoHTTPD {

    private final int port;

    private ServerSocket serverSocket;

    private Thread listenThread;

    public NanoHTTPD(int port) {
        this.port = port;
    }

    public abstract Response serve(IHTTPSession session);

    /**
     * Opens the port; IOException when it cannot be bound (for example when it is in use).
     */
    public void start() throws IOException {
        serverSocket = new ServerSocket();
        // Must be set before bind to take effect. It lets a restarted server bind the port while
        // earlier connections on it are still closing.
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        // Copied to a final local so the anonymous Runnable can use it. The loop also keeps
        // watching this very socket even if the field is later reassigned.
        final ServerSocket socket = serverSocket;
        listenThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // After stop closes the socket, accept throws, the catch below swallows it, and
                // this check then ends the loop.
                while (!socket.isClosed()) {
                    try {
                        final Socket client = socket.accept();
                        Thread clientThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                handle(client);
                            }
                        });
                        // Daemon threads, so open player connections do not keep the process alive
                        // on their own.
                        clientThread.setDaemon(true);
                        clientThread.start();
                    } catch (IOException e) {
                        // The socket was closed by stop().
                    }
                }
            }
        });
        listenThread.setDaemon(true);
        listenThread.start();
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            if (listenThread != null) {
                // Waits at most one second for the listener to leave its loop; stop returns
                // regardless.
                listenThread.join(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handle(Socket client) {
        InputStream data = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            // Only the first line is parsed. For "GET /a%20b.mp4?x=1 HTTP/1.1", parts[1] is
            // "/a%20b.mp4?x=1", the query is cut to "/a%20b.mp4", and decoding gives "/a b.mp4".
            // The method is never checked, so any verb is served.
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String[] parts = requestLine.split(" ");
            // A request line with fewer than two space-separated tokens gets no reply. The finally
            // block just closes the connection.
            if (parts.length < 2) {
                return;
            }
            String path = parts[1];
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            // URLDecoder also turns '+' into a space, so a literal plus must arrive as %2B.
            final String uri = URLDecoder.decode(path, "UTF-8");
            // The headers are read and not used.
            String line;
            // Reads up to the blank line that ends the headers, or to end of stream. Any request
            // body is left unread.
            while ((line = reader.readLine()) != null && line.length() > 0) {
            }
            Response response = serve(new IHTTPSession() {
                @Override
                public String getUri() {
                    return uri;
                }
            });
            OutputStream out = client.getOutputStream();
            if (response == null) {
                // A null from serve becomes a 404 with no body and the text/plain type.
                response = new Response(Response.Status.NOT_FOUND, "text/plain", null);
            }
            data = response.getData();
            StringBuilder head = new StringBuilder();
            // Example: an OK response writes "HTTP/1.1 200 OK", since getDescription joins the
            // code and the reason.
            head.append("HTTP/1.1 ").append(response.getStatus().getDescription()).append("\r\n");
            if (response.getMimeType() != null) {
                head.append("Content-Type: ").append(response.getMimeType()).append("\r\n");
            }
            // No Content-Length is sent. Closing the connection marks the end of the body.
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes("UTF-8"));
            if (data != null) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                // Copies the body in 16 KB chunks until read returns -1. A null stream sends
                // headers only.
                while ((read = data.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            out.flush();
        } catch (IOException e) {
            // The player closed the connection.
        } finally {
            try {
                // The body stream is closed here, so a Response hands ownership of its stream to
                // this method.
                if (data != null) {
                    data.close();
                }
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
