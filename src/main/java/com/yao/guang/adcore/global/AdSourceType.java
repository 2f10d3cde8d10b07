/*
 * Lists the ad source kinds, including OTHER and ERROR alongside the ad formats.
 */
package com.yao.guang.adcore.global;

public enum AdSourceType {
    FEED, INTERACTION, REWARD_VIDEO, SPLASH, FULL_VIDEO, BANNER, OTHER, ERROR
}
