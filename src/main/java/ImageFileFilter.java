import java.io.File;

import javax.swing.filechooser.FileFilter;

/**Filter for choosing image files.*/
public final class ImageFileFilter extends FileFilter {

	/**Check if the given file <i>f</i> is an image*/
	@Override
	public final boolean accept(File f) {
		// Directories always pass so the chooser can still open them.
		if (f.isDirectory()) {
			return true;
		}
		String extension = null;
		// A file with no extension found is rejected.
		if ((extension = NamedPoint.getFileExtension(f)) != null) {
			if (extension.equals("tiff") || extension.equals("tif") || extension.equals("gif") || extension.equals("jpeg") || extension.equals("jpg") || extension.equals("png")) {
					return true;
			} else {
				return false;
			}
		}
		return false;
	}
 
	/**Provide declaration for which types are liked*/
	@Override
	public final String getDescription() {
		return "Just Images";
	}
}
