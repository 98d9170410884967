package unnamed;

/**
 * File path helpers of the local media lists.
 */
public class PathUtils {

    /**
     * The file name without folder and extension: "/sdcard/Music/song.mp3" gives "song". The local
     * media server titles its items so, which lets LocalAudioAdapter put the title back in its place.
     */
    public static String getPrefix(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
