package by.garvobex.minsk.servicetech.view;

import android.view.animation.Interpolator;

public class MaterialInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        // Eases progress by 6t²−8t³+3t⁴: 0 maps to 0, 1 to 1, and 0.5 to 0.6875.
        return (float) (6 * Math.pow(input, 2) - 8 * Math.pow(input, 3) + 3 * Math.pow(input, 4));
    }
}
