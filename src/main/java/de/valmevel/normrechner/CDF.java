/*
 * Maps z-scores to standard normal cumulative probabilities and back; the upper-tail inverse
 * negates the lower-tail quantile.
 */
package de.valmevel.normrechner;

import org.apache.commons.math3.distribution.*;

public class CDF {

	static final NormalDistribution N = new NormalDistribution();

	public static double cdf(double z) {
		return N.cumulativeProbability(z);
	}

	public static double getInvCDF(double p, boolean upperTail) {
		return (upperTail ? -1 : 1)*N.inverseCumulativeProbability(p);
	}

}
