/*
 * Applies a bonus-check reply to LiveTabActivity's icons. On result 0 it logs the red-packet flag
 * and turns each of four indicators on or off from its own flag; any other result changes nothing.
 */
package com.android.yooyang.activity;

import com.android.yooyang.live.net.CheckBonusResultInfo;
import com.android.yooyang.util.Logger2;

import rx.functions.Action1;

class BonusResultAction implements Action1<CheckBonusResultInfo> {
    final LiveTabActivity activity;

    @Override
    public void call(CheckBonusResultInfo checkbonusresultinfo) {
        if (checkbonusresultinfo.getResult() == 0) {
            Logger2.d((new StringBuilder()).append("checkIsExistBonus successful! isExist:").append(checkbonusresultinfo.isExist()).toString());
            // Each flag is a nullable Integer: null leaves that indicator as it is, 1 shows it,
            // and any other value hides it.
            if (checkbonusresultinfo.isExist()!=null)
            activity.showRedPacket(checkbonusresultinfo.isExist().intValue() == 1);
            if (checkbonusresultinfo.isExistTreasure()!=null)
            activity.showTreasure(checkbonusresultinfo.isExistTreasure().intValue() == 1);
            if (checkbonusresultinfo.isShowTreasureRedIcon()!=null)
            activity.showTreasureRedIcon(checkbonusresultinfo.isShowTreasureRedIcon().intValue() == 1);
            if (checkbonusresultinfo.isShowTopicIcon()!=null)
            activity.showCollectionRedIcon(checkbonusresultinfo.isShowTopicIcon().intValue() == 1);
        }
    }

    BonusResultAction(LiveTabActivity livetabactivity) {
        activity = livetabactivity;
    }
}
