/*
 * Checks Matrix3.inverseMatrix on a row-major 3x3 affine matrix, and its fallback when the
 * determinant is zero.
 */
package com.zenbefen.android.factory.pictureedit;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class Matrix3Test {

    @Test
    public void inverseUndoesZoomAndMove() {
        // Photo pixels to view: scale 2, then move by (10, 20).
        Matrix3 zoom = new Matrix3(new float[]{2, 0, 10, 0, 2, 20, 0, 0, 1});
        // Inverting scale 2 with move (10, 20) gives scale 0.5 and move (-10 / 2, -20 / 2) = (-5,
        // -10).
        assertArrayEquals(new float[]{0.5f, 0, -5, 0, 0.5f, -10, 0, 0, 1}, zoom.inverseMatrix().getValues(), 1e-6f);
    }

    @Test
    public void singularMatrixGivesIdentity() {
        // The determinant is zero, so no inverse exists and the exact identity is expected.
        Matrix3 flat = new Matrix3(new float[]{0, 0, 0, 0, 0, 0, 0, 0, 1});
        assertArrayEquals(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, flat.inverseMatrix().getValues(), 0f);
    }
}
