import java.util.Vector;

public interface FetchCallback {
  /**
   * TextFetcher reports a percentage per line read, then 100 when done.
   */
  void onProgress(int percentageDone);
  // more is true while further chunks of lines are still to come
  void onFetched(Vector lines, boolean more, String resetResponse, int totalSize);
}
