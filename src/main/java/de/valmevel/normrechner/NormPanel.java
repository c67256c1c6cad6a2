/*
 * Builds a Swing calculator that shows one score on several normal scales, with eight input
 * fields, five density charts, a slider and a verbal rating. Pressing Enter in a field parses its
 * value and hands it to the Compute instance for that field's conversion. The setter, marker,
 * slider and rating methods redraw the display from values they are given. The Alpha and rel
 * fields and the CI checkbox persist through user preferences.
 */
package de.valmevel.normrechner;

import java.awt.*;
import java.text.*;
import java.util.prefs.*;
import javax.swing.*;
import org.jfree.chart.*;
import org.jfree.chart.plot.*;
import org.jfree.chart.ui.*;
import org.jfree.data.function.*;
import org.jfree.data.general.*;

public class NormPanel extends JPanel {

	static Preferences prefs = Preferences.userNodeForPackage(NormPanel.class);
	/**
	 * Indices 0 to 4 are the charted scales and 5 is the percentile rank; Alpha and rel double as
	 * preference keys.
	 */
	static final String[] NAMEN = {"z", "T", "IQ", "SW", "WP", "PR", "Alpha", "rel"};
	NumberFormat nf = NumberFormat.getInstance();
	JTextField[] felder = new JTextField[8];
	XYPlot[] plots = new XYPlot[5];
	/**
	 * Hundredths of z, so the range spans z from -4 to 4.
	 */
	JSlider slider = new JSlider(-400, 400);
	JLabel interpretation = new JLabel();
	Compute compute = new Compute(this);

	public NormPanel() {
		super(new BorderLayout());
		JPanel eingabe = new JPanel(), charts = new JPanel(new GridLayout(0, 2));
		// Mean and standard deviation per charted scale; each curve is sampled at 200 points over
		// four deviations either side, for example IQ from 40 to 160.
		double[] m = {0, 50, 100, 100, 10}, s = {1, 10, 15, 10, 3};
		var ci = new JCheckBox("CI", prefs.getBoolean("CI", false));
		ci.addActionListener(e -> { prefs.putBoolean("CI", ci.isSelected()); compute.neueBerechnungen(); });
		for (int i = 0; i < 8; i++) {
			int k = i;
			var f = felder[i] = new JTextField(5);
			f.addActionListener(e -> eingabe(k));
			eingabe.add(new JLabel(NAMEN[i]));
			eingabe.add(f);
			// Only fields 6 and 7 are restored, defaulting to 90 for Alpha and 0.95 for rel; field
			// 5 gets no chart.
			if (i > 5)
				zeige(i, prefs.getFloat(NAMEN[i], i > 6 ? 0.95f : 90f));
			else if (i < 5) {
				var chart = ChartFactory.createXYLineChart(null, NAMEN[i], null, DatasetUtils.sampleFunction2D(
						new NormalDistributionFunction2D(m[i], s[i]), m[i] - 4*s[i], m[i] + 4*s[i], 200, NAMEN[i]));
				plots[i] = chart.getXYPlot();
				charts.add(new ChartPanel(chart));
			}
		}
		eingabe.add(ci);
		eingabe.add(interpretation);
		slider.setEnabled(false);
		add(eingabe, BorderLayout.NORTH);
		add(charts);
		add(slider, BorderLayout.SOUTH);
		compute.zWert(0);
	}

	void eingabe(int i) {
		try {
			double v = nf.parse(felder[i].getText()).doubleValue();
			if (i > 5)
				prefs.putFloat(NAMEN[i], (float) v);
			switch (i) {
				case 0 -> compute.zWert(v);
				case 1 -> compute.inverserTWert(v);
				case 2 -> compute.inverserIQWert(v);
				case 3 -> compute.inverserSWWert(v);
				case 4 -> compute.inverserValuePoint(v);
				case 5 -> compute.inverserPRWert(v);
				default -> compute.neueBerechnungen();
			}
		} catch (ParseException e) {
			compute.neueBerechnungen();
		}
	}

	void zeige(int i, double v) { felder[i].setText(nf.format(v)); }
	void setZWert(double v) { zeige(0, v); }
	void setTWert(double v) { zeige(1, v); }
	void setIQWert(double v) { zeige(2, v); }
	void setSWWert(double v) { zeige(3, v); }
	void setWertPunkt(double v) { zeige(4, v); }
	void setPRWert(double v) { zeige(5, v); }

	void removeForegroundMarkers() {
		for (var p : plots) p.clearDomainMarkers();
	}

	void setDomainCrosshairValue(int i, double value, double pr, double[] ci, double[] ciPR) {
		marker(i, value, pr);
		for (int k = 0; ci != null && k < 2; k++)
			marker(i, ci[k], ciPR[k]).setLabelAnchor(k == 0 ? RectangleAnchor.LEFT : RectangleAnchor.BOTTOM);
	}

	ValueMarker marker(int i, double x, double pr) {
		var m = new ValueMarker(x);
		m.setLabel("PR " + nf.format(pr));
		plots[i].addDomainMarker(m);
		return m;
	}

	void setSlider(double z) {
		slider.setValue((int) Math.round(100*z));
	}

	void setInterpretation(double z) {
		// For example, z = -2.5 gives weit unterdurchschnittlich, while z = 2 stays plain
		// überdurchschnittlich.
		interpretation.setText((Math.abs(z) > 2 ? "weit " : "") + (z < -1 ? "unter" : z > 1 ? "über" : "") + "durchschnittlich");
	}

	public static void main(String[] args) {
		var f = new JFrame("Normrechner");
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.add(new NormPanel());
		f.setSize(1200, 900);
		f.setVisible(true);
	}

}
