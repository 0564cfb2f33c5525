package dml.math.ec;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECPoint;

/**
 * Package-private; preCompInfo carries precomputed data, such as WTauNafPreCompInfo, into
 * implementations.
 */
interface ECMultiplier
{
    /**
     * Multiplies the ECPoint <code>p</code> by <code>k</code>, i.e.
     * <code>p</code> is added <code>k</code> times to itself.
     * @param    p    The ECPoint which is to be multiplied by <code>k</code>.
     * @param    k    The multiplicator.
     * @return    <code>p</code> multiplied by <code>k</code>.
     */
    ECPoint multiply(ECPoint p, BigInteger k, PreCompInfo preCompInfo);
}
