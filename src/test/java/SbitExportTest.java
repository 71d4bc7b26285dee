/*
 * Exports a map region in the GPSsbit format through SbitPanel's buttons and checks the GIF's
 * size, the text file's map line, competitor 1's first data line, and which competitors' paths are
 * written. The second test steps the editor's name browser over the checked competitors, then
 * paints the map view before and after saving a caption and requires that all changed pixels lie
 * in a band near the bottom left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;

import org.junit.Test;

/** Jobs 18 and 20: the GPSsbit export of a map region, and the caption on the map. */
public class SbitExportTest
{
	@Test
	public void exportWritesTheRegionAndTheShownCompetitorsPaths() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		SbitPanel sbit = window.sbitPanel;
		TrackSeries first = engine.findSeries("1");
		File dir = Files.createTempDirectory("sbit").toFile();
		TestProgram.onEdt(() -> {
			engine.gpsClock.setRunning(false);
			// Competitor 4 is switched off, and its DATA line must be absent from the export.
			engine.findSeries("4").enabled = false;
			engine.applyOffset(first.startTime + 600);
			window.updatePoints();
			sbit.grabBox.setSelected(true);
			// The region's top-left corner is set 20 px above and left of competitor 1 as placed
			// ten minutes after its start.
			sbit.leftxSpinner.setValue(first.screenX - 20);
			sbit.topySpinner.setValue(first.screenY - 20);
			AnalysisTest.button(sbit, "Start time").doClick();
			// The end time is one minute after the start time.
			engine.applyOffset(first.startTime + 660);
			AnalysisTest.button(sbit, "End time").doClick();
			sbit.folderLabel.setText(dir.getPath());
			AnalysisTest.button(sbit, "Save...").doClick();
		});
		// Saving opens an EmbedCodeDialog, which is closed before the files are read.
		TestProgram.onEdt(TestProgram.find(EmbedCodeDialog.class, 5000)::dispose);
		BufferedImage gif = ImageIO.read(new File(dir, "gpssbit001.gif"));
		assertEquals(320, gif.getWidth());
		assertEquals(240, gif.getHeight());
		List<String> txt = Files.readAllLines(new File(dir, "gpssbit001.txt").toPath());
		assertEquals("MAP:gpssbit001.gif", txt.get(0));
		// The line after a DATA header is the first sample: time 0, then x and y, which must be
		// within 6 of 200.
		String[] start = txt.get(txt.indexOf("DATA:AinoK") + 1).split("\\|");
		assertEquals("0", start[0]);
		assertEquals(200, Integer.parseInt(start[1]), 6);
		assertEquals(200, Integer.parseInt(start[2]), 6);
		assertTrue(txt.contains("DATA:MikkoV"));
		assertTrue(!txt.contains("DATA:JuhaH"));
	}

	@Test
	public void captionIsDrawnAndCheckedNamesAreBrowsed() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		EditorPanel editor = window.editorPanel;
		// With competitor 2 unchecked, four presses step through the three checked names and then
		// the placeholder.
		window.timing.findSeries("2").enabled = false;
		for (String name : new String[] { "Aino Korhonen", "Elina Laine", "Juha Heikkinen", "(name)" })
		{
			TestProgram.onEdt(AnalysisTest.button(editor, "browse checked names")::doClick);
			assertEquals(name, editor.nameLabel.getText());
		}

		int w = window.mapView.getWidth(), h = window.mapView.getHeight();
		BufferedImage without = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), with = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		TestProgram.onEdt(() -> {
			window.timing.gpsClock.setRunning(false);
			// The clock is stopped and the view refreshed so the two paints differ only by the
			// caption.
			window.refreshView();
			window.mapView.paint(without.getGraphics());
			editor.textField.setText("Leading: Aino Korhonen");
			AnalysisTest.button(editor, "Save").doClick();
			((JCheckBox) TestProgram.findIn(editor, c -> c instanceof JCheckBox)).doClick();
			window.mapView.paint(with.getGraphics());
		});
		int inside = 0, outside = 0;
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				if (without.getRGB(x, y) != with.getRGB(x, y))
				{
					// The band runs from x 100 to 299 and from 119 px to 95 px above the bottom
					// edge.
					if (x >= 100 && x < 300 && y > h - 100 - 20 && y <= h - 100 + 5)
						inside++;
					else
						outside++;
				}
		assertTrue(inside > 50);
		assertEquals(0, outside);
	}
}
