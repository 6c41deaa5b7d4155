/*
 * Part of the MediaStore stand-in (see MediaStoreProvider): the device's media framework reads a
 * video's or audio file's length; here it is read from the movie header box ("moov"/"mvhd") of
 * ISO media files (MP4, 3GP, M4A, MOV). Other files give 0.
 */
package host.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class Mp4Duration {

    private Mp4Duration() {
    }

    /** The playing time in milliseconds, or 0 when the file has no movie header. */
    public static long millis(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            return find(in, 0, in.length());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static long find(RandomAccessFile in, long start, long end) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            String type = boxType(in.readInt());
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return 0;
            }
            if (type.equals("moov")) {
                return find(in, pos + header, pos + size);
            }
            if (type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale;
                long duration;
                if (version == 1) {
                    in.skipBytes(16);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readLong();
                } else {
                    in.skipBytes(8);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readInt() & 0xFFFFFFFFL;
                }
                return timescale == 0 ? 0 : duration * 1000 / timescale;
            }
            pos += size;
        }
        return 0;
    }

    private static String boxType(int code) {
        return new String(new char[]{(char) (code >>> 24), (char) ((code >>> 16) & 0xFF), (char) ((code >>> 8) & 0xFF), (char) (code & 0xFF)});
    }
}
