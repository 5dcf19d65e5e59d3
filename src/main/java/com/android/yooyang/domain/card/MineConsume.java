package com.android.yooyang.domain.card;

import com.android.yooyang.live.model.ReusltInfo;

import java.util.List;

/**
 * One page of the gifts the current user sent, read from the server answer by Gson.
 */
public class MineConsume extends ReusltInfo {

    private List<SendGiftHistoryBean> sendGiftHistory;

    public List<SendGiftHistoryBean> getSendGiftHistory() {
        return sendGiftHistory;
    }

    /**
     * One sent gift: its name, id, price and amount, sender, receiver and time.
     */
    public static class SendGiftHistoryBean {

        private String giftName;
        private String giftId;
        private String giftPrice;
        private String giftAmount;
        private String sendUserId;
        private String receiveUserId;
        private String sendTime;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftId() {
            return giftId;
        }

        public String getGiftPrice() {
            return giftPrice;
        }

        public String getGiftAmount() {
            return giftAmount;
        }

        public String getSendUserId() {
            return sendUserId;
        }

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
