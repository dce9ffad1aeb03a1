/*
 * Streams a zip file entry by entry and recreates each entry under the output folder at its stored
 * relative path. Directory entries become folders, and file entries have their parent folders made
 * before writing.
 */
package com.torroto.myQuranlite;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts every entry of a zip file into a folder.
 */
public class ZipHelper {

	public static void unzip(File zipFile, File outputDir) throws IOException {
		ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
		ZipEntry entry;
		byte[] buffer = new byte[4096];
		while ((entry = zin.getNextEntry()) != null) {
			File outFile = new File(outputDir, entry.getName());
			if (entry.isDirectory()) {
				outFile.mkdirs();
				continue;
			}
			// A file entry can come before any entry for its folder, so the parents are made here
			// as well.
			outFile.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(outFile);
			int length;
			while ((length = zin.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
		}
		zin.close();
	}
}
