package com.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and writes whole files, in the app's private files or under the external storage root. A
 * file that can't be read reads as null.
 */
public class FileUtil {

	public File sdcardDir = Environment.getExternalStorageDirectory();

	public byte[] readInternalFile(Context context, String name) {
		return readFile(context.getFileStreamPath(name));
	}

	public void writeInternalFile(Context context, String name, byte[] data)
			throws IOException {
		writeFile(context.getFileStreamPath(name), data);
	}

	public byte[] readExternalFile(String path) {
		return readFile(new File(path));
	}

	/**
	 * Writes sdcardDir + dir + name, creating the folder.
	 */
	public void writeExternalFile(String dir, String name, byte[] data)
			throws IOException {
		File folder = new File(sdcardDir + dir);
		folder.mkdirs();
		writeFile(new File(folder, name), data);
	}

	/**
	 * Deletes a file, or a folder with all it holds; true when this call deleted it.
	 */
	public boolean deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteRecursive(child);
		return file.delete();
	}

	private byte[] readFile(File file) {
		try {
			return readStream(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	private void writeFile(File file, byte[] data) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * Reads the stream to its end and closes it.
	 */
	static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
