package dml.math.ec;

/**
 * Marker type; implementations such as WTauNafPreCompInfo hold multiplier-specific precomputed
 * data.
 */
interface PreCompInfo
{
	// Nothing to do
}
