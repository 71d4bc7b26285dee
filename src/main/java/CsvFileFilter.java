/*
 * Swing file filter that keeps directories browsable and shows only files whose extension is
 * "csv".
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filters comma-separated values files (*.csv)
 *
 */
public final class CsvFileFilter extends FileFilter {
	@Override
	public final boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String extension = NamedPoint.getFileExtension(f);
		if (extension != null) {
			// The match is exact and case-sensitive against whatever getFileExtension returns.
			if (extension.equals("csv")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public final String getDescription() {
		return "csv-files";
	}
}
