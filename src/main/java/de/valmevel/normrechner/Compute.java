/*
 * Holds one z-score as the only state and turns any score into it. Each inverser method converts
 * its scale's value back to z and then calls neueBerechnungen. That method derives all five scales
 * and, if the CI preference is set, an interval. It then pushes every value to the shared
 * NormPanel.
 */
package de.valmevel.normrechner;

/**
 * This class takes any conversion request, makes the
 * necessary computation and takes care of setting all
 * the corresponding values and parameters.
 */
public class Compute {
	
	/**
	 * Shared z; each setter overwrites it before recomputing.
	 */
	private double z = 0;
	private final NormPanel panel;

	public Compute(NormPanel panel) {
		this.panel = panel;
	}
	
	public void inverserTWert(double t) {
		z = (t - 50.0)/10.0;
		neueBerechnungen();
	}
	
	public void zWert(double z) {
		this.z = z;
		neueBerechnungen();
	}
	
	public void inverserIQWert(double iq) {
		z = (iq - 100.0)/15.0;
		neueBerechnungen();
	}
	
	public void inverserSWWert(double sw) {
		z = (sw - 100.0)/10.0;
		neueBerechnungen();
	}
	
	public void inverserValuePoint(double c) {
		z = (c - 10.0)/3.0;
		neueBerechnungen();
	}
	
	public void inverserPRWert(double pr) {
		// The percentile rank arrives in percent, so 50 becomes 0.5 before lookup.
		z = CDF.getInvCDF(pr/100, false);
		neueBerechnungen();
	}
	
	public void neueBerechnungen() {
		// Example: z = 1 gives T 60, IQ 115, SW 110 and C 13.
		double t = 10.0*z + 50.0;
		double iq = 15.0*z + 100.0;
		double sw = 10.0*z + 100.0;
		double c = 3.0*z + 10.0;
		double pr = 100*CDF.cdf(z);
		boolean CI = NormPanel.prefs.getBoolean("CI", false);
		double[] ci;
		double[] ciT = new double[2];
		double[] ciIQ = new double[2];
		double[] ciSW = new double[2];
		double[] ciC = new double[2];
		double[] ciPR = new double[2];
		if(CI) {
			ci = getCI(z);
			ciT[0] = 10.0*ci[0] + 50.0;
			ciT[1] = 10.0*ci[1] + 50.0;
			ciIQ[0] = 15.0*ci[0] + 100.0;
			ciIQ[1] = 15.0*ci[1] + 100.0;
			ciSW[0] = 10.0*ci[0] + 100.0;
			ciSW[1] = 10.0*ci[1] + 100.0;
			ciC[0] = 3.0*ci[0] + 10.0;
			ciC[1] = 3.0*ci[1] + 10.0;
			ciPR[0] = 100*CDF.cdf(ci[0]);
			ciPR[1] = 100*CDF.cdf(ci[1]);
		} else {
			// With CI off, every interval array is null, so the panel gets nulls.
			ci = null;
			ciT = null;
			ciIQ = null;
			ciSW = null;
			ciC = null;
			ciPR = null;
		}
		// Old markers are cleared before new values are drawn.
		panel.removeForegroundMarkers();
		panel.setZWert(z);
		panel.setTWert(t);
		panel.setIQWert(iq);
		panel.setSWWert(sw);
		panel.setWertPunkt(c);
		panel.setPRWert(pr);
		panel.setDomainCrosshairValue(0, z, pr, ci, ciPR);
		panel.setDomainCrosshairValue(1, t, pr, ciT, ciPR);
		panel.setDomainCrosshairValue(2, iq, pr, ciIQ, ciPR);
		panel.setDomainCrosshairValue(3, sw, pr, ciSW, ciPR);
		panel.setDomainCrosshairValue(4, c, pr, ciC, ciPR);
		panel.setSlider(z);
		panel.setInterpretation(z);
	}
	
	public double[] getCI(double z) {
		double[] ci = {0.0, 0.0};
		double t;
		
		// Alpha is in percent; the default 90 gives (100 - 5)/100 = 0.95, the upper tail point.
		t = (100f-((100f - NormPanel.prefs.getFloat("Alpha", 90.0f))/2))/100.0f;
		t = CDF.getInvCDF(t, false);
	    double r = NormPanel.prefs.getFloat("rel", 0.95f);

		// The centre is shrunk toward zero by reliability; z = 1 with r = 0.95 gives 0.95,
		// half-width t·√0.0475.
		double mean = z*r;
		double sd = t*Math.sqrt(r*(1.0 - r));
		ci[0] = mean - sd;
		ci[1] = mean + sd;
		return ci;
	}

}
