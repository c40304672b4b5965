/*
 * Ties each ad point to its statistics tag and its slot numbers. The constructor sets the three
 * per-point slots, while both native slot fields hold the same values for every constant.
 */
package com.dravorio.night.master;

/**
 * The game's ad points. The ordinal is a save key (AdData.playCount), so constants are only ever appended.
 * positionId is the point's own slot (banner/open slot, and the id the SDK reports back for a rewarded video),
 * videoPositionId the rewarded slot, fullPositionId the full-screen slot, nativePositionId1/2 the native slots
 * shown under reward dialogs.
 */
public enum AdPointId {
    /**
     * The open and banner points have no rewarded or full-screen slot, which is written as 0.
     */
    OPEN_AD("open_ad", 1001, 0, 0),
    BANNER_STAGE("banner_stage", 1002, 0, 0),
    /**
     * Every video point uses its own number as both positionId and videoPositionId, and all of
     * them share full-screen slot 1008.
     */
    VIDEO_LUCKY_REWARD("lucky_reward", 1003, 1003, 1008),
    VIDEO_SUPER_BOX("super_box", 1004, 1004, 1008),
    VIDEO_SPIN_TURN("spin_turn", 1005, 1005, 1008),
    VIDEO_SPIN_DOUBLE("spin_double", 1006, 1006, 1008),
    VIDEO_SCRATCH_UNLOCK("scratch_unlock", 1007, 1007, 1008),
    /**
     * 1008 is not the positionId of any point; it serves only as the shared full-screen slot.
     */
    VIDEO_SCRATCH_CD("scratch_cd", 1009, 1009, 1008),
    VIDEO_SCRATCH_BOX_DOUBLE("scratch_box_double", 1010, 1010, 1008),
    VIDEO_ENERGY("energy", 1011, 1011, 1008),
    VIDEO_IOS_GET_TIPS("get_tips", 1012, 1012, 1008);

    public final String statisTag;
    public final int positionId;
    public final int videoPositionId;
    public final int fullPositionId;
    public final int nativePositionId1 = 1013;
    public final int nativePositionId2 = 1014;

    AdPointId(String statisTag, int positionId, int videoPositionId, int fullPositionId) {
        this.statisTag = statisTag;
        this.positionId = positionId;
        this.videoPositionId = videoPositionId;
        this.fullPositionId = fullPositionId;
    }
}
