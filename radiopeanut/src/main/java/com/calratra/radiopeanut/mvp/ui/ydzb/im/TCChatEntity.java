/*
 * Holds one chat message: sender name, time, content and a type code. Equality is by value over
 * sender, content and type, but not time.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.im;

public class TCChatEntity {
    public String grpSendName; // 名称
    public long   time;        // 时间
    private String content;    // 内容
    private int    type;       // 类型
    // 获取发送者
    public String getSenderName() {
        // A null sender is returned as an empty string, so callers can display it without a null
        // check.
        return grpSendName == null ? "" : grpSendName;
    }
    // 设置发送者
    public void setSenderName(String grpSendName) {
        this.grpSendName = grpSendName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof TCChatEntity))
            return false;

        TCChatEntity other = (TCChatEntity)o;
        if (this.getType() != other.getType()) {
            return false;
        }
        if (grpSendName != null ? !grpSendName.equals(other.grpSendName) : other.grpSendName != null)
            return false;

        if (this.getContent() != null ? !this.getContent().equals(other.getContent()) : other.getContent() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, so equal entities hash alike. For example, a
        // null sender, null content and type 2 give 0, then 31*0+0=0, then 31*0+2=2.
        int result = grpSendName != null ? grpSendName.hashCode() : 0;
        result = 31 * result + (this.getContent() != null ? this.getContent().hashCode() : 0);
        result = 31 * result + this.getType();
        return result;
    }
}
