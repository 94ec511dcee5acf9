/*
 * Keeps two message lists picked by isLeft, where true selects one list and false the other, the
 * same way in add, addAll and getList.
 */
package com.selravo.cgj.presenter.model.mine;

import com.selravo.cgj.api.model.Message;
import com.selravo.cgj.presenter.model.GeneralModel;

import java.util.ArrayList;
import java.util.List;

public class MessageListModel extends GeneralModel {

    public final int YEAR =1;

    public MessageListModel() {
    }

    private List<Message> mWillMessage = new ArrayList<>();
    private List<Message> mHadMessage = new ArrayList<>();

    public void add(Message message, boolean isLeft) {
        if (isLeft) {
            mWillMessage.add(message);
        } else {
            mHadMessage.add(message);
        }
    }

    public void addAll(List<Message> messages, boolean isLeft) {
        if (isLeft) {
            mWillMessage.addAll(messages);
        } else {
            mHadMessage.addAll(messages);
        }
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List<Message> getList(boolean isLeft) {
        return isLeft ? mWillMessage : mHadMessage;
    }


}
