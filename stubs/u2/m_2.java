// Stands in for Google Mobile Ads' OnUserEarnedRewardListener.
package u2;

public interface m_2 {
    void d(com.google.android.gms.internal.ads.Mp reward);
}
