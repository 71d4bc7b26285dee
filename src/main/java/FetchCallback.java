import java.util.Vector;

public interface FetchCallback {
  void onProgress(int percentageDone);
  // splitOrStop is true while further chunks of lines are still to come
  void onFetched(Vector lines, boolean splitOrStop, String resetResponse, int totalSize);
}
