/*
 * Splits one file into numbered part files of a fixed block size and joins parts back into one
 * file. The constructors record the paths and create the destination folder, then init reads the
 * source length and precomputes the part count and part paths. split writes every part,
 * splitIndexFile writes a single part, and mergeFile appends all parts in index order. All three
 * depend on the state init prepared.
 */
package com.zenbefen.android.factory.util.file;

import com.zenbefen.android.factory.variable.Variable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 随机文件流大文件的切割和合并
 */
public class RandomFileUtil {
	/**
	 * 1 MiB is used when no block size is given.
	 */
	private static final long DEFAULT_BLOCK_SIZE = 1024 * 1024; // 1M
	private long mBlockSize;
	private String mFilePath;
	private String mDestBlockPath;
	private List<String> mBlockPathList = new ArrayList<String>();
	/**
	 * The number of parts, computed in init as the length divided by the block size, rounded up.
	 */
	private int mSize;
	private long mLength;
	private String mFileName;

	public RandomFileUtil() {

	}

	/**
	 * 将文件分成size等份
	 * 
	 * @param filePath
	 */
	public RandomFileUtil(String filePath) {
		this(filePath, Variable.FILE_PATH);
	}

	/**
	 * 将filePath文件放置在destBlockPath下面,分成size等份
	 * 
	 * @param filePath
	 * @param destBlockPath
	 */
	public RandomFileUtil(String filePath, String destBlockPath) {
		this(filePath, DEFAULT_BLOCK_SIZE, destBlockPath);
	}

	public RandomFileUtil(String filePath, long blockSize, String destBlockPath) {
		this();
		mFilePath = filePath;
		mBlockSize = blockSize;
		File file = new File(destBlockPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		mDestBlockPath = destBlockPath;
		init();
	}

	/**
	 * 随机流处理中一些初始化工作
	 * 设置名称前缀，文件长度，文件块的default大小，文件总共大小
	 */
	public void init() {
		if (null != mFilePath) {
			File src = new File(mFilePath);
			if (src.exists() && !src.isDirectory()) {
				mFileName = src.getName();
				mLength = src.length();
				// 获得块大小
				if (mBlockSize > mLength) {
					mBlockSize = mLength;
				}
				// For example, a 2.5 MiB file with 1 MiB blocks gives ceil(2.5) = 3 parts.
				mSize = (int) Math.ceil(mLength * 1.0 / mBlockSize);
				initPathName();
			}
		}
	}

	/**
	 * 初始化文件生成名字列表
	 */
	private void initPathName() {
		for (int i = 0; i < mSize; i++) {
			// A part is named folder + "/.part" + index + original name, for example
			// ".part0video.mp4", so the index orders the parts for merging.
			mBlockPathList.add(mDestBlockPath + "/.part" + i + mFileName);
		}
	}

	/**
	 * 文件切割子部分的实现
	 * 
	 * @param idx
	 */
	public void splitIndexFile(int idx) {
		if (idx >= 0 && idx < mSize) {
			long beginPos = idx * mBlockSize;
			long actualBlockSize = mBlockSize;
			// The last part takes whatever remains; in the 2.5 MiB example, index 2 starts at 2
			// MiB and is 0.5 MiB long.
			if (idx == mSize - 1) {
				actualBlockSize = mLength - beginPos;
			}
			splitDetail(idx, beginPos, actualBlockSize);
		}
	}

	/**
	 * 文件切割的总体实现
	 */
	public void split() {
		long beginPos = 0;
		// 获得块大小
		long actualBlockSize = mBlockSize;
		for (int i = 0; i < mSize; i++) {
			if (i == mSize - 1) {
				actualBlockSize = mLength - beginPos;
			}
			splitDetail(i, beginPos, actualBlockSize);
			// Offsets advance by each part's size, so the parts cover the file back to back with
			// no overlap.
			beginPos += actualBlockSize;
		}
	}

	/**
	 * 真实程序最终方案
	 * 
	 * @param idx
	 * @param beginPos
	 * @param actualBlockSize
	 */
	private void splitDetail(int idx, long beginPos, long actualBlockSize) {

		File src = new File(mFilePath);
		File dest = new File(mBlockPathList.get(idx));

		if (src.exists() && !src.isDirectory()) {
			RandomAccessFile raf = null;
			BufferedOutputStream bos = null;

			try {
				raf = new RandomAccessFile(src, "r");
				bos = new BufferedOutputStream(new FileOutputStream(dest));
				raf.seek(beginPos);
				byte[] flush = new byte[1024];
				int len = 0;
				while (-1 != (len = raf.read(flush))) {
					// When the rest of the block is smaller than the bytes just read, only that
					// rest is written and copying stops at the part boundary.
					if (actualBlockSize - len < 0) {
						bos.write(flush, 0, (int) actualBlockSize);
						break;
					} else {
						bos.write(flush, 0, len);
						actualBlockSize -= len;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bos.close();
					raf.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 文件的合并操作
	 * 
	 * @param destPath
	 */
	@SuppressWarnings("resource")
	public void mergeFile(String destPath) {
		File dest = new File(destPath);
		BufferedOutputStream bos = null;
		try {
			// The destination is opened in append mode, so anything already in destPath stays and
			// the parts follow it.
			bos = new BufferedOutputStream(new FileOutputStream(dest, true));
			BufferedInputStream bis = null;
			// Parts are joined in list order, which is the index order set by initPathName.
			for (int i = 0; i < mBlockPathList.size(); i++) {
				bis = new BufferedInputStream(new FileInputStream(mBlockPathList.get(i)));
				int len = 0;
				byte[] flush = new byte[1024];
				while (-1 != (len = bis.read(flush))) {
					bos.write(flush, 0, len);
				}
				bos.flush();
				bis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
