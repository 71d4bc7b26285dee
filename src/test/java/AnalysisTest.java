/*
 * Drives the race graph and the analysis CSV export through their control-panel buttons on the
 * sample event, checking their numbers against TrackSeries.timeAtDistance. The button helper finds
 * controls by label. exportTo walks the export dialog through its file chooser and is shared by
 * the success test and the missing-folder test. The last test loads an event with no course and
 * checks that neither window opens.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Jobs 16 and 17: the race development window and the CSV analysis export, both over the course profile. */
public class AnalysisTest
{
	static AbstractButton button(java.awt.Component in, String text)
	{
		// Looks up a button below the given component by its exact label text, so renaming a label
		// in the UI breaks this lookup.
		return (AbstractButton) TestProgram.findIn(in, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}

	@Test
	public void graphShowsTheGapOfTheSecondToTheFirst() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		TestProgram.onEdt(button(window.controlPanel, "Graph")::doClick);
		RaceFrame race = TestProgram.find(RaceFrame.class, 5000);
		TestProgram.onEdt(() -> race.tabs.setSelectedIndex(1));
		// diffs is private to RaceChartPanel, so it is read through reflection.
		Field field = RaceChartPanel.class.getDeclaredField("diffs");
		field.setAccessible(true);
		// Reads diffs only after the graph has a buffer, so the array comes from a drawn chart
		// rather than an empty one.
		TestProgram.waitFor(() -> race.graph.buffer != null, 5000);
		double[] gaps = (double[]) field.get(race.graph);
		TrackSeries first = window.timing.findSeries("1"), second = window.timing.findSeries("2");
		// Index 150 of diffs is taken to lie at 150/300 of the course length; for example, a 3000
		// m course gives d = 1500 m.
		double d = 150 * window.timing.profile.totalDistance / 300;
		// The expected gap is the second competitor's time at d minus the first's, allowed to
		// differ by one second.
		assertEquals(second.timeAtDistance(d, 0, false) - first.timeAtDistance(d, 0, false), gaps[150], 1.0);
		TestProgram.onEdt(race::dispose);
	}

	/** "Export analysis...", "Procedure" and the file chosen; returns the export dialog. */
	static ExportDialog exportTo(MainWindow window, File csv) throws Exception
	{
		TestProgram.onEdt(button(window.controlPanel, "Export analysis...")::doClick);
		ExportDialog dialog = TestProgram.find(ExportDialog.class, 5000);
		// invokeLater returns at once, so the test can go on to find and fill in the file chooser
		// that the click opens, even before the click itself has returned.
		SwingUtilities.invokeLater(button(dialog, "Procedure")::doClick);
		JFileChooser chooser = TestProgram.find(JFileChooser.class, 5000);
		TestProgram.onEdt(() -> {
			chooser.setSelectedFile(csv);
			chooser.approveSelection();
		});
		return dialog;
	}

	@Test
	public void exportWritesEachCompetitorsTimePerStep() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		File csv = File.createTempFile("analysis", ".csv");
		ExportDialog dialog = exportTo(window, csv);
		TestProgram.waitFor(() -> !dialog.isShowing(), 5000);
		List<String> rows = Files.readAllLines(csv.toPath());
		assertEquals(6, rows.size());
		// Column 21 of the first row holds the 1000 heading, and column 21 of row 3 holds that
		// competitor's time at 1000, to 0.01.
		assertEquals("1000", rows.get(0).split(";")[21]);
		String[] second = rows.get(3).split(";");
		assertEquals("Mikko Virtanen", second[0]);
		assertEquals(window.timing.findSeries("2").timeAtDistance(1000, 0, false), Double.parseDouble(second[21]), 0.01);
	}

	@Test
	public void exportIntoAMissingFolderSaysSoAndStaysOpen() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		// The folder named gone is never created, so writing the file there has to fail.
		File csv = new File(Files.createTempDirectory("analysis").toFile(), "gone/analysis.csv");
		ExportDialog dialog = exportTo(window, csv);
		// Waits until the status leaves its progress text, then expects an error message while the
		// dialog is still showing.
		TestProgram.waitFor(() -> !dialog.statusLabel.getText().equals("progress..."), 5000);
		assertTrue(dialog.statusLabel.getText().startsWith("Error"));
		assertTrue(dialog.isShowing());
		TestProgram.onEdt(dialog::dispose);
	}

	@Test
	public void withoutACourseThereIsNoAnalysis() throws Exception
	{
		TestProgram.startServer();
		MainWindow window = TestProgram.launch(new File(TestProgram.eventDir, "map.png"), "No course", TestProgram.url("init.txt"),
				TestProgram.url("data.txt"), "", "");
		// A non-null gpsClock is taken to mean that loading has finished, so the buttons are only
		// pressed after that.
		TestProgram.waitFor(() -> window.timing.gpsClock != null, 20000);
		TestProgram.onEdt(button(window.controlPanel, "Graph")::doClick);
		TestProgram.onEdt(button(window.controlPanel, "Export analysis...")::doClick);
		// Checks every window: no showing window may be a RaceFrame or an ExportDialog.
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertEquals(false, w.isShowing() && (w instanceof RaceFrame || w instanceof ExportDialog));
	}
}
