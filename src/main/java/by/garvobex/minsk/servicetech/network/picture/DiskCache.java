/*
 * Keeps image bytes as files named key plus ".png" in one folder, and hands them back as OkHttp
 * response bodies. Every public method is synchronized on the instance, so reads, writes, listings
 * and deletions through one DiskCache never interleave. get returns an empty body on a miss. set
 * writes only when a positive length that fits the free space is known. keySet and removeAll turn
 * file names back into keys by cutting off the extension.
 */
package by.garvobex.minsk.servicetech.network.picture;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * A cache that stores PNG images as files in a folder on a filesystem.
 */
public final class DiskCache {
    private final File cacheFolder;

    /**
     * Creates the folder when it is absent; mkdir makes only the last directory, so the parent
     * must already exist.
     */
    public DiskCache(String pathToCacheFolder) {
        if (pathToCacheFolder == null) {
            throw new NullPointerException("path == null");
        }
        this.cacheFolder = new File(pathToCacheFolder);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }
    }

    /**
     * @return {@link ResponseBody} with data from file if it was found earlier, empty {@link ResponseBody} otherwise
     */
    public synchronized ResponseBody get(String key) throws IOException {
        File imagePath = new File(cacheFolder, Utils.makePngFilename(key));

        MediaType mediaType = MediaType.parse(Utils.MEDIA_TYPE_PNG);

        return imagePath.exists() && imagePath.isFile() ?
                makeResponseBodyFromFile(imagePath, mediaType) :
                ResponseBody.create(mediaType, new byte[]{});
    }

    /**
     * Writes nothing when the body is null, when the length is unknown or not positive, or when it
     * exceeds the folder's free space; a 50000-byte image with 1 MB free is stored, while one with
     * length -1 is not.
     */
    public synchronized void set(String key, ResponseBody responseBody, long contentLength) throws IOException {
        if (key == null) {
            throw new NullPointerException("key == null");
        }

        long contentLengthSafe = responseBody != null ? contentLength : -1;

        long freeSpace = cacheFolder.getFreeSpace();

        //if contentLength was not retrieved properly, do not save anything to save disk space
        //if there is no disk space - do not save anything, just show image without caching
        if (contentLengthSafe <= 0 || !(contentLengthSafe <= freeSpace)) {
            return;
        }

        InputStream in = null;
        FileOutputStream out = null;
        try {
            int readSize = 0;
            byte[] buffer = new byte[4096];

            // Pulls the whole body into the source's in-memory buffer, so the clone below holds
            // every byte and the caller can still read the original body afterwards.
            responseBody.source().request(Long.MAX_VALUE);
            in = copy(responseBody).byteStream();
            out = new FileOutputStream(new File(cacheFolder, Utils.makePngFilename(key)));

            while ((readSize = in.read(buffer)) != -1) {
                out.write(buffer, 0, readSize);
            }
            out.flush();
        } catch (IOException e) {
            // ignore
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Keys are file names without their last extension; subfolders are skipped, and a folder that
     * cannot be listed gives an empty set.
     */
    public synchronized Set<String> keySet() {
        Set<String> result = new HashSet<String>();

        File[] files = cacheFolder.listFiles();
        if (files == null) {
            return result;
        }

        for (File file : files) {
            if (file.isFile()) {
                String key = Utils.trimFileExtension(file.getName());
                result.add(key);
            }
        }

        return result;
    }

    /**
     * Deletes each regular file whose trimmed name is in keys; the results of delete are not
     * checked.
     */
    public synchronized void removeAll(Set<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }

        File[] files = cacheFolder.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                String key = Utils.trimFileExtension(file.getName());
                if (keys.contains(key)) {
                    file.delete();
                }
            }
        }
    }

    public synchronized void clear() {
        File[] files = cacheFolder.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Reads the entire file into memory and reports the file's length as the content length; an
     * IOException gives the same empty body as a miss.
     */
    private ResponseBody makeResponseBodyFromFile(File imagePath, MediaType mediaType) {
        FileInputStream fin = null;
        try {
            long contentLength = imagePath.length();

            fin = new FileInputStream(imagePath);
            Buffer buffer = new Buffer();
            buffer.readFrom(fin);

            return ResponseBody.create(mediaType, contentLength, buffer);
        } catch (IOException e) {
            return ResponseBody.create(mediaType, new byte[]{});
        } finally {
            close(fin);
        }
    }

    private ResponseBody copy(ResponseBody responseBody) {
        final BufferedSource source = responseBody.source();

        //copy only the bytes already buffered in memory, the source itself is left untouched
        final Buffer buffer = source.buffer().clone();

        return ResponseBody.create(responseBody.contentType(), responseBody.contentLength(), buffer);
    }

    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Ignore.
            }
        }
    }

}
