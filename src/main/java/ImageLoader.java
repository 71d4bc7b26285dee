import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.imageio.ImageIO;

/**
 * Reads one image file on whichever thread calls run, then hands the result to the callback.
 */
public final class ImageLoader implements Runnable
{
	private Image image;
	private ImageCallback listener;
	private String path;

	public ImageLoader()
	{
		new NullReadProgressListener(this);
	}
	/**
	 * <p>Sets the file to load and the callback that receives the image.</p>
	 *
	 * @param path the image file path.
	 * @param listener receives the loaded image.
	 */
	public final void setSource( String path, ImageCallback listener)
	{
		try {
			this.path=path;
			this.listener=listener;
		} catch (Exception e) {
		}
	}
	@Override
	public final void run()
	{
		try {
			// setSource must come first. The stream is closed in finally even if reading or the
			// callback throws; ImageIO.read yields null for an unrecognised format.
			InputStream input = new BufferedInputStream(new FileInputStream(path));
			try {
				image=ImageIO.read(input);
				listener.onImage(image);
			} finally {
				input.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
