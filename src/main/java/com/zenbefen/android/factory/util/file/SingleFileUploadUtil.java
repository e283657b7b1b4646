/*
 * Maps a path to a coarse file category from its extension and counts how many fixed-size chunks a
 * file would be uploaded in. isMedia builds on the category to flag video and audio.
 */
package com.zenbefen.android.factory.util.file;

import android.text.TextUtils;

import java.io.File;

public class SingleFileUploadUtil {

	/**
	 * 根据不同的文件后缀，分类成不同的文件类型
	 * 
	 * @param path
	 * @return file_type
	 */
	public static String getFile_type(String path) {
		String file_type = "";
		if (!TextUtils.isEmpty(path) && path.contains(".")) {
			// The text after the last dot is the extension, matched case-insensitively, so
			// "a/b.tar.MP4" is video. A dot that appears only in a folder name, as in
			// "dir.v1/file", yields "v1/file" and falls to "other".
			String path_name[] = path.split("\\.");
			String affix = path_name[path_name.length - 1];
			if (affix.equalsIgnoreCase("png") || affix.equalsIgnoreCase("gif") || affix.equalsIgnoreCase("jpg") || affix.equalsIgnoreCase("bmp") || affix.equalsIgnoreCase("jpeg")) {
				file_type = "image";
			} else if (affix.equalsIgnoreCase("doc") || affix.equalsIgnoreCase("docx") || affix.equalsIgnoreCase("txt") || affix.equalsIgnoreCase("pdf") || affix.equalsIgnoreCase("ppt") || affix.equalsIgnoreCase("pptx")) {
				file_type = "contents";
			} else if (affix.equalsIgnoreCase("m3u8") || affix.equalsIgnoreCase("rmvb") || affix.equalsIgnoreCase("avi") || affix.equalsIgnoreCase("3gp") || affix.equalsIgnoreCase("mp4") || affix.equalsIgnoreCase("wmv")) {
				file_type = "video";
			} else if (affix.equalsIgnoreCase("mp3") || affix.equalsIgnoreCase("wav") || affix.equalsIgnoreCase("m4a") || affix.equalsIgnoreCase("ape") || affix.equalsIgnoreCase("ogg") || affix.equalsIgnoreCase("midi")) {
				file_type = "audio";
			} else {
				file_type = "other";
			}
		} else {
			file_type = "other";
		}

		return file_type;
	}

	/**
	 * 判断是否是媒体(音视频)文件
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isMedia(String path) {

		// Media means the category is video or audio; images and documents give false.
		return TextUtils.equals(getFile_type(path), "video") || TextUtils.equals(getFile_type(path), "audio");
	}

	/**
	 * 根据文件的大小和指定大小，计算当前文件应该切割的段数
	 * 
	 * @param file
	 * @param blockSize
	 * @return
	 */
	public static int getFileChunks(File file, long blockSize) {
		int size = 0;
		try {
			// A directory gives 0 chunks, and any file shorter than one block, including an empty
			// one, gives 1.
			if (file.isDirectory()) {
				size = 0;
			} else if (file.length() < blockSize) {
				size = 1;
			} else {
				// Larger files round up, for example 5 MiB with 2 MiB blocks gives ceil(2.5) = 3
				// chunks.
				size = (int) Math.ceil(file.length() * 1.0 / blockSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}
}
