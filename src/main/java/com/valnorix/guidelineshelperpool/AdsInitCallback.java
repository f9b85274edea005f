/*
 * Supplies the completion callback passed to the ad SDK initialization in ApplicationClass; its
 * single method does nothing.
 */
package com.valnorix.guidelineshelperpool;

public final class AdsInitCallback implements c4.b_2 {
    @Override
    public final void a() {
    }
}
