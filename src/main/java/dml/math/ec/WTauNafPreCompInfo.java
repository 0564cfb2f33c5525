package dml.math.ec;

import org.bouncycastle.math.ec.ECPoint;

class WTauNafPreCompInfo implements PreCompInfo
{
    private ECPoint.F2m[] preComp = null;

    /**
     * Array holding the precomputed <code>ECPoint.F2m</code>s used for the
     * Window <code>&#964;</code>-NAF multiplication.
     *
     * @param preComp
     */
    WTauNafPreCompInfo(
        ECPoint.F2m[]    preComp)
    {
        // Stores the caller's array reference without copying; getPreComp returns that same array.
        this.preComp = preComp;
    }

    /**
     * @return the array holding the precomputed <code>ECPoint.F2m</code>s
     */
    protected ECPoint.F2m[] getPreComp()
    {
        return preComp;
    }
}
