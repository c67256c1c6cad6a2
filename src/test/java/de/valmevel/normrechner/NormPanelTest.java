/*
 * Checks that entering an IQ-130 equivalent in any scale field fills all six fields consistently,
 * and that the CI option adds interval markers.
 */
package de.valmevel.normrechner;

import static org.junit.Assert.*;
import org.jfree.chart.plot.*;
import org.jfree.chart.ui.*;
import org.junit.Test;

public class NormPanelTest {

	NormPanel p;

	/**
	 * Types the formatted value and fires the field's action listeners, as pressing Enter would.
	 */
	void eingabe(int i, double wert) {
		p.felder[i].setText(p.nf.format(wert));
		p.felder[i].postActionEvent();
	}

	@Test
	public void converting() throws Exception {
		NormPanel.prefs.putBoolean("CI", false);
		p = new NormPanel();
		double[] iq130 = {2, 70, 130, 120, 16, 97.725};
		for (int i = 0; i < 6; i++) {
			// Resetting to z = 0 first makes every entry change all fields.
			eingabe(0, 0);
			eingabe(i, iq130[i]);
			for (int k = 0; k < 6; k++)
				assertEquals(iq130[k], p.nf.parse(p.felder[k].getText()).doubleValue(), 0.01);
		}
		for (var plot : p.plots)
			assertEquals(1, plot.getDomainMarkers(Layer.FOREGROUND).size());
	}

	@Test
	public void interval() {
		NormPanel.prefs.putBoolean("CI", true);
		p = new NormPanel();
		eingabe(6, 90);
		eingabe(7, 0.95);
		eingabe(0, 1);
		var m = p.plots[0].getDomainMarkers(Layer.FOREGROUND).toArray();
		assertEquals(0.59, ((ValueMarker) m[1]).getValue(), 0.01);
		assertEquals(1.31, ((ValueMarker) m[2]).getValue(), 0.01);
	}
}
