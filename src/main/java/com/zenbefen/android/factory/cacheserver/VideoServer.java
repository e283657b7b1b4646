package com.zenbefen.android.factory.cacheserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 本地代理服务器
 *
 */
public class VideoServer extends NanoHTTPD {

    public final static int DEFAULT_SERVER_PORT = 12345;//本地代理服务的端口

    private String videoFloder;//视频数据的文件夹

    public VideoServer() {
        super(DEFAULT_SERVER_PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {

        Response response = null;
        try {
            if (session.getUri().endsWith(".m3u8")) {//返回.m3u8的播放列表文件
                videoFloder = session.getUri().replace("/" + "m3u8File.m3u8", "");
                FileInputStream fileInputStream = new FileInputStream(new File(session.getUri()));
                response = new Response(Response.Status.OK, "video/ts", fileInputStream);

            } else {//返回.ts中的视频文件数据
                FileInputStream fileInputStream = new FileInputStream(new File(videoFloder, session.getUri().split("/")[1]));
                response = new Response(Response.Status.OK, "video/ts", fileInputStream);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return response;
    }

}
