/*
 * Local HTTP proxy that serves cached playlist and video segment files. A request ending in .m3u8
 * is opened from its own path, and its folder is remembered. Any other request is treated as a
 * file name inside that remembered folder. Each file is checked against the video cache folder
 * before it is opened. On an IOException the response is null.
 */
package com.zenbefen.android.factory.cacheserver;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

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
                // The folder is kept for later segment requests, so a playlist must be requested
                // before its segments.
                videoFloder = session.getUri().replace("/" + "m3u8File.m3u8", "");
                FileInputStream fileInputStream = new FileInputStream(inCache(new File(session.getUri())));
                response = new Response(Response.Status.OK, "video/ts", fileInputStream);

            } else {//返回.ts中的视频文件数据
                // For "/seg0.ts", split gives ["", "seg0.ts"], so the file opened is seg0.ts
                // inside the stored folder.
                FileInputStream fileInputStream = new FileInputStream(inCache(new File(videoFloder, session.getUri().split("/")[1])));
                response = new Response(Response.Status.OK, "video/ts", fileInputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    // Only files in the video cache folder are served; any other path answers as a missing file.
    private static File inCache(File file) throws IOException {
        String folder = new File(VideoCacheUtil.getPath(BaseApplication.getInstance(), Variable.PACKAGE_NAME)).getCanonicalPath();
        // The added separator stops a sibling folder that shares the prefix, such as cache2 beside
        // cache, from passing the check.
        if (!file.getCanonicalPath().startsWith(folder + File.separator)) {
            throw new FileNotFoundException(file.getPath());
        }
        return file;
    }

}
