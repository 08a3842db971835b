/*
 * Stand-in for the Tencent ad SDK's reward video ad (com.qq.e, not served; ad services are not
 * rebuilt): the app only declares a field of this type.
 */
package com.qq.e.ads.rewardvideo;

public class RewardVideoAD {
}
