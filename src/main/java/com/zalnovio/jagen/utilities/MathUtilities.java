/*
 * Static helpers for angles in degrees and radians and for rotating a vector about a point.
 */
package com.zalnovio.jagen.utilities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class MathUtilities {
	
	public static float angleAxisToVector(float pX1, float pY1, float pX2, float pY2)
	{
	    float dX = pX2 - pX1;
	    float dY = pY2 - pY1;

	    // Arguments are passed as (dX, dY), so the angle is measured from the +Y axis toward +X:
	    // (0,0) to (1,0) gives π/2.
	    return ((float)Math.atan2(dX, dY));
	}

	public static float angleAxisToVectorDegrees(float pX1, float pY1, float pX2, float pY2)
	{
	    float angleRad = angleAxisToVector(pX1, pY1, pX2, pY2);
	    return normalAngleDegrees(angleRad * 57.29577951f);
	}
	
	public static float normalAngleDegrees(float pDeg) {
	    // Java's % keeps the sign of the dividend, so -90 stays -90 and gets 360 added, giving
	    // 270.
	    float pMod = pDeg % 360;
	    return pMod >= 0 ? pMod : pMod + 360;
	}	
	
	public static float clockWiseToAntiClockWise(float angle) {
		// 90 becomes 270; 0 and 360 both map to 0.
		return (angle != 0 && angle != 360) ? 360 - angle : 0;
	}
	
	/**
	 * Mutates and returns v; a null centre rotates about the origin, so (1,0) at 90 degrees
	 * becomes about (0,1).
	 */
	public static Vector2 rotateAroundCentre(Vector2 v, float angleDeg, Vector2 centre) {
        float cos = MathUtils.cosDeg(angleDeg);
        float sin = MathUtils.sinDeg(angleDeg);
        float oldX = v.x - (centre != null ? centre.x : 0);
        float oldY = v.y - (centre != null ? centre.y : 0);
        v.x = oldX * cos - oldY * sin;
        v.y = oldX * sin + oldY * cos;
        return centre != null ? v.add(centre) : v;
	}
}
