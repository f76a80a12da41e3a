// Stand-in for the Xiaomi ad-mediation SDK (not served anywhere): the reward a video grants.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
