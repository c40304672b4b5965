/*
 * The game bus's 27 event names. Because ordinals index the bus tables, reordering or inserting a
 * constant shifts the index of every later event.
 */
package com.dravorio.night.master;

/** Events of the in-game bus (EventDispatcher); the ordinal indexes its tables. */
public enum PlayerEventType {
    /**
     * OnSecondTick has ordinal 0, and TaskStatusChanged is last at 26.
     */
    OnSecondTick,
    onEnterForeground,
    OnNewDayComing,
    VideoReward,
    OnAdClose,
    OnAdSizeChanged,
    ShowStageResultDialog,
    OnStageLevelChanged,
    OnStageLevelComplete,
    OnEnergyChanged,
    OnEnergyChangedAni,
    OnGoldChanged,
    OnGoldChangedAni,
    OnCashChanged,
    OnCashChangedAni,
    OnCashOutOk,
    OnRealMoneyChanged,
    OnScratchCdChanged,
    OnScratchReset,
    OnScratchRewarding,
    LuckySpinChanged,
    LuckySpinRewarding,
    OnTipsCountChanged,
    showTipsFlyAni,
    OnHomeZoomAniStop,
    ResetGuideTimer,
    TaskStatusChanged
}
